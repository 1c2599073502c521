/*
 * Wraps a flow whose values must be Booleans and re-emits each one negated through
 * InvertingFlowCollector.
 */
package app.tallelor.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvertedFlow(private val source: Flow<Any>) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(InvertingFlowCollector(collector))
}
