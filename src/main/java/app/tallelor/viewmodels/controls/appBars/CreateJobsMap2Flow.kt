/*
 * Turns a flow of URID-keyed maps into a flow of Project URID lists: each call to collect runs
 * upstream through a CreateJobsMap2Collector wrapped around the caller's collector.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.resources.URID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateJobsMap2Flow(
    private val upstream: Flow<Map<URID, Any?>>,
) : Flow<List<URID>> {

    override suspend fun collect(
        collector: FlowCollector<List<URID>>,
    ) {

        val coldFlow = upstream

        val filtered = CreateJobsMap2Collector<Any?>(collector)

        coldFlow.collect(filtered)

    }

}
