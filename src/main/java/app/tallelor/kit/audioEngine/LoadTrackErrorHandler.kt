/*
 * Reports a failed track load by pushing an Error waveform state, carrying the throwable, onto the
 * engine's waveform state subject.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine

internal class LoadTrackErrorHandler(private val engine: ZallatixAudioEngine): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        engine.waveformStateSubject.onNext(
            WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.Error, throwable)
        )
    }
}
