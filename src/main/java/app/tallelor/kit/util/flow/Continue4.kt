/*
 * Carries four values, the largest case; all are passed to next's block in order.
 */
package app.tallelor.kit.util.flow

open class Continue4<T0, T1, T2, T3>(param0: T0, param1: T1, param2: T2, val param3: T3) : Continue3<T0, T1, T2>(param0, param1, param2) {

    fun <R> next(block: Next.(T0, T1, T2, T3) -> R): R {
        return this.block(param0, param1, param2, param3)
    }
}
