/*
 * An event payload naming the set that changed and the affected items.
 */
package app.tallelor.kit.util

data class FlowSetChange<E>(val sender: FlowSet<E>, val items: Set<E>)
