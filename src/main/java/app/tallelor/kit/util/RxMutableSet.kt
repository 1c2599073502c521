/*
 * Combines RxSet's change events with MutableSet, as RxMutableLinkedHashSet implements.
 */
package app.tallelor.kit.util

interface RxMutableSet<E> : RxSet<E>, MutableSet<E>
