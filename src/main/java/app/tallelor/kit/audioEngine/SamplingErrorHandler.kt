/*
 * Serves as a (Throwable) -> Unit callback that pushes any error to the engine's waveform subject.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine

// Single responsibility: push error state to audio engine.
internal class SamplingErrorHandler(private val engine: ZallatixAudioEngine) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Observers receive an Error status together with the throwable itself.
        engine.waveformStateSubject.onNext(
            WaveformSamplingAudioEngine.State(
                WaveformSamplingAudioEngine.SampleStatus.Error,
                error,
            )
        )
    }
}
