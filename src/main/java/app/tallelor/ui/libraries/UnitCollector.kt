/*
 * Adapts a Unit collector to accept values of any type, emitting one Unit per value received.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.flow.FlowCollector

internal class UnitCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(Unit)
}
