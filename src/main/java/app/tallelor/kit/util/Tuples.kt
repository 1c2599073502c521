/*
 * Overloaded tupleOf builders pick the tuple class by argument count, from three to six; JvmName
 * makes Java callers see them in TupleKt.
 */
@file:JvmName("TupleKt")

package app.tallelor.kit.util

fun <T0 : Any, T1 : Any, T2 : Any> tupleOf(first: T0, second: T1, third: T2): Tuple3<T0, T1, T2> =
    Tuple3(first, second, third)

fun <T0 : Any, T1 : Any, T2 : Any, T3 : Any> tupleOf(first: T0, second: T1, third: T2, fourth: T3): Tuple4<T0, T1, T2, T3> =
    Tuple4(first, second, third, fourth)

/**
 * Five or more arguments use the index names _0 to _5, matching the Tuple5 and Tuple6
 * constructors.
 */
fun <T0 : Any, T1 : Any, T2 : Any, T3 : Any, T4 : Any> tupleOf(_0: T0, _1: T1, _2: T2, _3: T3, _4: T4): Tuple5<T0, T1, T2, T3, T4> =
    Tuple5(_0, _1, _2, _3, _4)

fun <T0 : Any, T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any> tupleOf(_0: T0, _1: T1, _2: T2, _3: T3, _4: T4, _5: T5): Tuple6<T0, T1, T2, T3, T4, T5> =
    Tuple6(_0, _1, _2, _3, _4, _5)
