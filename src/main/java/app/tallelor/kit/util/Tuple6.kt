/*
 * Six-value tuple storing its arguments in slots zero to five; get_0 to get_5 cast each slot back,
 * and toString lists all six in order.
 */
package app.tallelor.kit.util

class Tuple6<T0 : Any, T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any>(_0: T0, _1: T1, _2: T2, _3: T3, _4: T4, _5: T5) : Tuple(6) {
    init {
        data[0] = _0
        data[1] = _1
        data[2] = _2
        data[3] = _3
        data[4] = _4
        data[5] = _5
    }

    fun get_0(): T0 = data[0] as T0
    fun get_1(): T1 = data[1] as T1
    fun get_2(): T2 = data[2] as T2
    fun get_3(): T3 = data[3] as T3
    fun get_4(): T4 = data[4] as T4
    fun get_5(): T5 = data[5] as T5

    override fun toString(): String = "Tuple6(${get_0()}, ${get_1()}, ${get_2()}, ${get_3()}, ${get_4()}, ${get_5()})"
    /**
     * The hash comes from slot contents, so equal tuples hash alike, for example tupleOf(1, 2, 3,
     * 4, 5, 6) built twice.
     */
    override fun hashCode(): Int = data.contentHashCode()
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> {
            other as Tuple6<*,*,*,*,*,*>
            data.contentEquals(other.data)
        }
    }
}
