/*
 * A second suspending extension that simply forwards to the engine's pause.
 */
package app.tallelor.kit.audioEngine

internal suspend fun ZallatixAudioEngine.focusObserverPause2() {
	pause()
}
