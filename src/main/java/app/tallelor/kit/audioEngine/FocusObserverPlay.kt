package app.tallelor.kit.audioEngine

/**
 * Suspends until play() returns on this engine.
 */
private suspend fun ZallatixAudioEngine.focusObserverPlay() {
	play()
}
