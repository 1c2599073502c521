/*
 * Adapts a Unit collector to accept Booleans, turning each received value, true or false, into one
 * Unit.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityFlagCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = collector.emit(Unit)
}
