package app.tallelor.kit.util.kotlinFlow

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttle(period: Time): Flow<T> {
    // Truncates toward zero: 1,500 µs becomes 1 ms, and anything under 1,000 µs becomes 0.
    val milliseconds = (period.microseconds / 1000.0).toLong()

    return this.throttle(milliseconds)
}

// Emits the latest value, then waits for the period; values arriving meanwhile are conflated.
fun <T> Flow<T>.throttle(periodMillis: Long): Flow<T> {
    // A negative period turns throttling off entirely.
    if (periodMillis < 0) return this
    return flow {
        this@throttle.conflate().collect {
            emit(it)
            delay(periodMillis)
        }
    }
}
