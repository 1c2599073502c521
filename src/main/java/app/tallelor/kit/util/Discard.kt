/*
 * Gives every value, null included, a discard() call that does nothing.
 */
package app.tallelor.kit.util

@Suppress("UNUSED")
fun Any?.discard() {}
