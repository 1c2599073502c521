/*
 * Adds waveform sampling to the base engine. The analyze method works on a track and reports
 * failures through onError. Two separate Observables emit the waveform and its State, which pairs
 * a SampleStatus with an optional Throwable.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.model.Waveform
import app.tallelor.kit.resources.URID
import io.reactivex.Observable

interface WaveformSamplingAudioEngine: AudioEngine {

    enum class SampleStatus {
        NotAvailable, Available, Error
    }

    data class State(val status: SampleStatus, val error: Throwable? = null)

    val waveform: Observable<Waveform>

    val waveformState: Observable<State>

    fun analyze(track: URID, onError: (Throwable) -> Unit)

    companion object {
        val PREF_ANALYSING = "WaveformSamplingAudioEngine.Analysing"
        val PREF_CACHE = "WaveformSamplingAudioEngine.Cache"
    }
}
