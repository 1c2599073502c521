/*
 * Wraps a Boolean flow: each collect re-collects the source, routing values through a
 * TrueOnlyCollector around the downstream collector.
 */
package app.tallelor.kit.projectManager.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartFilteredFlow(private val source: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TrueOnlyCollector(collector))
    }

}
