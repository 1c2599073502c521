/*
 * Builds RxMutableArrayList instances from varargs or a collection; rxListOf exposes the result
 * only through the read-only RxList type.
 */
@file:JvmName("RxMutableListKt")

package app.tallelor.kit.util

fun <E> rxListOf(vararg elements: E): RxList<E> {
    return RxMutableArrayList(elements.toList())
}

fun <E> rxMutableListOf(vararg elements: E): RxMutableList<E> {
    return RxMutableArrayList(elements.toList())
}

fun <E> rxMutableListOf(c: Collection<E>): RxMutableList<E> {
    return RxMutableArrayList(c)
}
