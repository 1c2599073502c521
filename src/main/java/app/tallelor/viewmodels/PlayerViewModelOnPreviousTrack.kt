/*
 * Steps back a track via the conductor held by the view model's kit.
 */
package app.tallelor.viewmodels

private class PlayerViewModelOnPreviousTrack(
    private val viewModel: PlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        // With transitionPause on, loadPrevious is used instead of playPrevious; the flag is
        // checked each time.
        if (viewModel.tallelorKit.settings.conductorPlaybackSettings.transitionPause) {
            viewModel.tallelorKit.conductor.loadPrevious()
        } else {
            viewModel.tallelorKit.conductor.playPrevious()
        }
    }
}
