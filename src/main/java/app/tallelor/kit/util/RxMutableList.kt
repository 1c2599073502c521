/*
 * Mutable list type that also carries the RxList change events.
 */
package app.tallelor.kit.util

interface RxMutableList<E> : RxList<E>, MutableList<E>
