package app.tallelor.kit.audioEngine

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

// Suspends until the duration flow holds a value greater than zero and returns it.
internal class AwaitPositiveDuration(private val duration: StateFlow<Time>) {
    suspend fun run(): Time {
        // Suspends forever if duration never turns positive; DurationAwaiter bounds this with
        // withTimeout.
        return PositiveTimeFlow(duration).first()
    }
}
