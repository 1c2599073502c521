/*
 * Builds RxMutableLinkedHashSet instances without sending events; duplicate varargs collapse,
 * keeping first-seen order, and rxSetOf exposes only the read-only RxSet type.
 */
@file:JvmName("RxMutableSetKt")

package app.tallelor.kit.util

fun <E> rxSetOf(vararg elements: E): RxSet<E> {
    return RxMutableLinkedHashSet(elements.toList())
}

fun <E> rxMutableSetOf(vararg elements: E): RxMutableSet<E> {
    return RxMutableLinkedHashSet(elements.toList())
}

fun <E> rxMutableSetOf(c: Collection<E>): RxMutableSet<E> {
    return RxMutableLinkedHashSet(c)
}
