/*
 * Each collect re-collects the Boolean source and forwards one Unit per value, true or false
 * alike.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectivityUnitFlow(private val source: Flow<Boolean>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = source.collect(ConnectivityFlagCollector(collector))
}
