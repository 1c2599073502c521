/*
 * Runs block on the receiver only when condition is true, then returns the receiver.
 */
package app.tallelor.kit.util

inline fun <T : Any> T.applyIf(condition: Boolean, block: T.() -> Unit): T {
    if (condition) block()
    return this
}
