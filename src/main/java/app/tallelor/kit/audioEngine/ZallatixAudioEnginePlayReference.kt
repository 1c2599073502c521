/*
 * Wraps an engine so that invoking the object calls its play.
 */
package app.tallelor.kit.audioEngine

private data class ZallatixAudioEnginePlayReference(
	private val receiver: ZallatixAudioEngine,
) {
	suspend operator fun invoke() = receiver.play()
}
