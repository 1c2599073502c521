package app.tallelor.kit.audioEngine

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.StateFlow

// Single responsibility: Block until player reports non-zero duration (or timeout).
internal class DurationAwaiter(private val duration: StateFlow<Time>, private val timeoutInMillis: Long) {
    suspend fun run(): Time {
        // Если длительность уже известна, сразу возвращаем результат.
        if (duration.value.microseconds > 0) {
            return duration.value
        }

        // Таймаут завершился, но значение все еще неизвестно - возвращаем текущее значение.
        return try {
            // Timeout is in milliseconds; withTimeout throws on expiry rather than returning,
            // hence the catch.
            withTimeout(timeoutInMillis) {
                AwaitPositiveDuration(duration).run()
            }
        } catch (_: TimeoutCancellationException) {
            // May still be zero or negative; callers get no other timeout signal.
            duration.value
        }
    }
}
