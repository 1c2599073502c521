/*
 * Helpers for Kotlin Result: failures from a message, Unit success, wrapping values or throwables,
 * and then, which chains steps and passes an earlier failure on untouched.
 */
package app.tallelor.kit.util

fun<T> Result.Companion.failure(message: String): Result<T> {
    return Result.failure(Exception(message))
}

fun Result.Companion.success(): Result<Unit> {
    return Result.success(Unit)
}

fun<T,R> Result<T>.then(transform: (T) -> Result<R>): Result<R> {
    return if (isSuccess) transform(getOrThrow()) else Result.failure(exceptionOrNull()!!)
}

fun<T> T.asSuccess(): Result<T> {
    return Result.success(this)
}

fun<T> Throwable.asFailure(): Result<T> {
    return Result.failure(this)
}
