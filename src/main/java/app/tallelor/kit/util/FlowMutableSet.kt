/*
 * A set that is both mutable and publishes change flows.
 */
package app.tallelor.kit.util

interface FlowMutableSet<E>: FlowSet<E>, MutableSet<E> {
}
