/*
 * Carries three values; its next hands all three to the block in order.
 */
package app.tallelor.kit.util.flow

open class Continue3<T0, T1, T2>(param0: T0, param1: T1, val param2: T2) : Continue2<T0, T1>(param0, param1) {

    fun <R> next(block: Next.(T0, T1, T2) -> R): R {
        return this.block(param0, param1, param2)
    }
}
