/*
 * Holds one value and passes it to the block given to next.
 */
package app.tallelor.kit.util.flow

open class Continue1<T0>(val param0: T0) : Next() {

    fun <R> next(block: Next.(T0) -> R): R {
        return this.block(param0)
    }
}
