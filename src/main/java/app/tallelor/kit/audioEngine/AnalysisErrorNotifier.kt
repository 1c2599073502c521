package app.tallelor.kit.audioEngine

// Single responsibility: Pass an analysis failure to the error handler.
internal class AnalysisErrorNotifier(private val handler: (Throwable) -> Unit, private val error: ZallatixAnalysisException) {
    fun run() {
        // The exception is fixed at construction; every run reports the same instance.
        handler(error)
    }
}
