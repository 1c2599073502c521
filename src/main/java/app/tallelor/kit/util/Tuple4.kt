/*
 * Four-value counterpart of Tuple3: the constructor fills slots zero to three, and first to fourth
 * read them back through unchecked casts to their type parameters.
 */
package app.tallelor.kit.util

class Tuple4<T0 : Any, T1 : Any, T2 : Any, T3 : Any>(first: T0, second: T1, third: T2, fourth: T3) : Tuple(4) {
    init {
        data[0] = first
        data[1] = second
        data[2] = third
        data[3] = fourth
    }

    val first: T0
        get() = get_0()
    val second: T1
        get() = get_1()
    val third: T2
        get() = get_2()
    val fourth: T3
        get() = get_3()

    /**
     * The cast is unchecked, but init stored a T0 in this slot, so it holds.
     */
    fun get_0(): T0 = data[0] as T0
    fun get_1(): T1 = data[1] as T1
    fun get_2(): T2 = data[2] as T2
    fun get_3(): T3 = data[3] as T3

    override fun toString(): String = "Tuple4(${get_0()}, ${get_1()}, ${get_2()}, ${get_3()})"
    override fun hashCode(): Int = data.contentHashCode()
    /**
     * The javaClass check keeps a Tuple4 from equalling a tuple of another size.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> {
            other as Tuple4<*,*,*,*>
            data.contentEquals(other.data)
        }
    }
}
