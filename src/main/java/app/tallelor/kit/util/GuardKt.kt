/*
 * Guard helpers run a fallback on a false condition or a null value, or turn the test into a
 * nullable Unit for elvis chaining.
 */
@file:JvmName("GuardKt")

package app.tallelor.kit.util

inline fun guard(condition: Boolean, `else`: () -> Unit) {
    if (! condition) `else`()
}
inline fun guard(value: Any?, `else`: () -> Unit) {
    if (value == null) `else`()
}
inline fun guard(condition: Boolean): Unit? {
    return if (condition) Unit else null
}
inline fun guard(value: Any?): Unit? {
    return if (value != null) Unit else null
}
/**
 * The block must exit non-locally, or the !! throws.
 */
inline fun <T: Any> T?.guard(block: () -> Unit): T {
    return this ?: block().let { this!! }
}
