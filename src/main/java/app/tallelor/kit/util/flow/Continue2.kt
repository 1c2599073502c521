/*
 * Adds a second value; lambda arity picks which next overload runs.
 */
package app.tallelor.kit.util.flow

open class Continue2<T0, T1>(param0: T0, val param1: T1) : Continue1<T0>(param0) {

    fun <R> next(block: Next.(T0, T1) -> R): R {
        return this.block(param0, param1)
    }
}
