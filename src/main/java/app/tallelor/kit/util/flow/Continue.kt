/*
 * Continue runs a block with itself as the receiver and returns its result.
 */
package app.tallelor.kit.util.flow

open class Continue : Next() {

    fun <R> next(block: Next.() -> R): R {
        return this.block()
    }
}
