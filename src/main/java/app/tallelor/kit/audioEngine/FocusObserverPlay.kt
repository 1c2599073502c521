/*
 * Suspending internal extension that forwards directly to the engine's play.
 */
package app.tallelor.kit.audioEngine

internal suspend fun ZallatixAudioEngine.focusObserverPlay() {
	play()
}
