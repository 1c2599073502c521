/*
 * Negates each value before passing it on; a non-Boolean value fails the cast with
 * ClassCastException.
 */
package app.tallelor.fragments

import kotlinx.coroutines.flow.FlowCollector

class InvertingFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any> {
	override suspend fun emit(value: Any) {
		collector.emit(!(value as Boolean))
	}
}
