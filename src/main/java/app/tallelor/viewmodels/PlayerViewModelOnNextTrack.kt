/*
 * Advances to the next track through the kit's conductor.
 */
package app.tallelor.viewmodels

private class PlayerViewModelOnNextTrack(
    private val viewModel: PlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        // Read on every call, so a changed transitionPause applies at the next press: when on,
        // loadNext runs instead of playNext.
        if (viewModel.tallelorKit.settings.conductorPlaybackSettings.transitionPause) {
            viewModel.tallelorKit.conductor.loadNext()
        } else {
            viewModel.tallelorKit.conductor.playNext()
        }
    }
}
