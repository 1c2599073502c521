/*
 * Each break_ call invokes the handler passed in at construction.
 */
package app.tallelor.kit.util

class LoopControl(private val handleBreak: () -> Unit) {
    fun break_() = handleBreak()
}
