/*
 * Binds trackReady of one WaveformLayoutViewModel, not a PlayerViewModel, so reads and writes hit
 * that waveform layout's flag.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.viewmodels.WaveformLayoutViewModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelTrackReady(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        WaveformLayoutViewModel::class.java,
        "trackReady",
        "getTrackReady()Z",
        0,
    ) {
    override fun get() = (receiver as WaveformLayoutViewModel).trackReady

    /**
     * A null or non-Boolean value throws at the cast.
     */
    override fun set(value: Any?) {
        (receiver as WaveformLayoutViewModel).trackReady = value as Boolean
    }
}
