/*
 * Each collect re-collects the source and emits one Unit per value, keeping only when emissions
 * happen.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnitFlow(private val source: Flow<*>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = source.collect(UnitCollector(collector))
}
