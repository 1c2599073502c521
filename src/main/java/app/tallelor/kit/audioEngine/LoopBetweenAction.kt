package app.tallelor.kit.audioEngine

// Single responsibility: Loop player between two region handles.
internal class LoopBetweenAction(private val engine: ZallatixAudioEngine) {
    suspend fun run() {
        // Both handle positions are read when run is called, not at construction.
        engine.loopBetween(
            engine.config.markup.regionHandlePositionA,
            engine.config.markup.regionHandlePositionB,
        )
    }
}
