/*
 * Exposes the engine's pause as a suspending internal extension call.
 */
package app.tallelor.kit.audioEngine

internal suspend fun ZallatixAudioEngine.focusObserverPause1() {
	pause()
}
