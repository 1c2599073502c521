/*
 * Factory functions that build FlowMutableLinkedHashSet instances bound to a caller's coroutine
 * scope, plus a conversion that wraps an RxSet in RxToFlowWrapperSet. The read-only variants
 * return the same mutable class, typed as FlowSet.
 */
@file:JvmName("FlowMutableSetKt")

package app.tallelor.kit.util

import kotlinx.coroutines.CoroutineScope

/**
 * Duplicates in the varargs collapse, keeping first-occurrence order.
 */
fun <E> flowSetOf(coroutineScope: CoroutineScope, vararg elements: E): FlowSet<E> {
    return FlowMutableLinkedHashSet<E>(coroutineScope, elements.toList())
}
fun <E> flowSetOf(coroutineScope: CoroutineScope, c: Collection<E>): FlowSet<E> {
    return FlowMutableLinkedHashSet<E>(coroutineScope, c)
}
fun <E> flowMutableSetOf(coroutineScope: CoroutineScope, vararg elements: E): FlowMutableSet<E> {
    return FlowMutableLinkedHashSet<E>(coroutineScope, elements.toList())
}
fun <E> flowMutableSetOf(coroutineScope: CoroutineScope, c: Collection<E>): FlowMutableSet<E> {
    return FlowMutableLinkedHashSet<E>(coroutineScope, c)
}
fun <E> RxSet<E>.asFlowSet(): FlowSet<E> {
    return RxToFlowWrapperSet(this)
}
