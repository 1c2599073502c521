/*
 * Runs a block and turns any Throwable it throws into null, a given default, or a default built
 * only on failure.
 */
package app.tallelor.kit.util

inline fun <R> tryOrNull(block: () -> R): R? = try {
    block()
} catch (throwable: Throwable) {
    null
}

inline fun <R> tryOrDefault(default: R, block: () -> R): R = try {
    block()
} catch (throwable: Throwable) {
    default
}

inline fun <R> tryOrDefault(crossinline default: () -> R, block: () -> R): R = try {
    block()
} catch (throwable: Throwable) {
    default()
}
