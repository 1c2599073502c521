/*
 * Looks up a float dimension or an int by resource id; either may be null.
 */
package app.tallelor.kit.interfaces

interface DimensionsProvider {
    fun getDimension(resId: Int): Float?
    fun getInt(resId: Int): Int?
}
