/*
 * Base for tuples: a fixed-size slot array; out-of-range get returns null.
 */
package app.tallelor.kit.util

abstract class Tuple(val size: Int) {
    protected val data = Array<Any?>(size) { Any() }

    fun get(index: Int): Any? = if (index in data.indices) {
        data[index]
    } else null
}
