package app.tallelor.kit.audioEngine

// Single responsibility: Pass a failed analysis result to the error handler.
internal class ResultErrorNotifier(private val handler: (Throwable) -> Unit, private val error: Throwable) {
    fun run() {
        // Accepts any Throwable, unlike AnalysisErrorNotifier, which takes only
        // ZallatixAnalysisException.
        handler(error)
    }
}
