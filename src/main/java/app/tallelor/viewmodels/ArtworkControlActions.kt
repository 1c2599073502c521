/*
 * Groups next-track, previous-track and play/pause callbacks as parameterless function properties.
 */
package app.tallelor.viewmodels

interface ArtworkControlActions {

    val onNextTrack: () -> Unit
    val onPreviousTrack: () -> Unit
    val togglePlayback: () -> Unit

}
