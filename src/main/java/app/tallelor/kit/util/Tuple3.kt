/*
 * Holds three non-null values in the base slot array; named getters cast slots back to their
 * types, and equality and hashing compare slot contents.
 */
package app.tallelor.kit.util

class Tuple3<T0 : Any, T1 : Any, T2 : Any>(first: T0, second: T1, third: T2) : Tuple(3) {
    init {
        data[0] = first
        data[1] = second
        data[2] = third
    }

    val first: T0
        get() = get_0()
    val second: T1
        get() = get_1()
    val third: T2
        get() = get_2()

    fun get_0(): T0 = data[0] as T0
    fun get_1(): T1 = data[1] as T1
    fun get_2(): T2 = data[2] as T2

    override fun toString(): String = "Tuple3(${get_0()}, ${get_1()}, ${get_2()})"
    override fun hashCode(): Int = data.contentHashCode()
    /**
     * Equal only to another Tuple3 whose slots are equal element by element, which matches
     * contentHashCode.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> {
            other as Tuple3<*,*,*>
            data.contentEquals(other.data)
        }
    }
}
