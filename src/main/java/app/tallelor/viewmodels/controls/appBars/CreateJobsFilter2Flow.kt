/*
 * Each call to collect runs the upstream URID list flow through a CreateJobsFilter2Collector
 * wrapped around the caller's collector, so only non-empty lists reach it.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.resources.URID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateJobsFilter2Flow(
    private val upstream: Flow<List<URID>>,
) : Flow<List<URID>> {

    override suspend fun collect(
        collector: FlowCollector<List<URID>>,
    ) {

        val coldFlow = upstream

        val filtered = CreateJobsFilter2Collector<Any?>(collector)

        coldFlow.collect(filtered)

    }

}
