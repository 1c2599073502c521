/*
 * Forwards each call to the conductor's togglePlayback, holding no state of its own.
 */
package app.tallelor.viewmodels

private class PlayerViewModelTogglePlayback(
    private val viewModel: PlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.tallelorKit.conductor.togglePlayback()
    }
}
