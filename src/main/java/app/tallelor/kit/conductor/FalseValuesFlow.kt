/*
 * Filters a Boolean flow down to its false values, dropping every true one as it arrives.
 */
package app.tallelor.kit.conductor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FalseValuesFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { if (!it) collector.emit(it) }
    }
}
