/*
 * Five-value tuple with index-named constructor parameters and getters only, and no named
 * properties; equality and hashing compare the slot array contents.
 */
package app.tallelor.kit.util

class Tuple5<T0 : Any, T1 : Any, T2 : Any, T3 : Any, T4 : Any>(_0: T0, _1: T1, _2: T2, _3: T3, _4: T4) : Tuple(5) {
    init {
        data[0] = _0
        data[1] = _1
        data[2] = _2
        data[3] = _3
        data[4] = _4
    }

    fun get_0(): T0 = data[0] as T0
    fun get_1(): T1 = data[1] as T1
    fun get_2(): T2 = data[2] as T2
    fun get_3(): T3 = data[3] as T3
    fun get_4(): T4 = data[4] as T4

    override fun toString(): String = "Tuple5(${get_0()}, ${get_1()}, ${get_2()}, ${get_3()}, ${get_4()})"
    override fun hashCode(): Int = data.contentHashCode()
    /**
     * Type arguments are erased, so Tuple5 instances with equal slots are equal whatever their
     * declared types.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> {
            other as Tuple5<*,*,*,*,*>
            data.contentEquals(other.data)
        }
    }
}
