/*
 * Contract pairing a track readiness flag with nullable waveform data on a view model.
 */
package app.tallelor.ui.viewmodels

interface RequiresWaveformData {
    var trackReady: Boolean
    var waveformData: WaveformData?
}
