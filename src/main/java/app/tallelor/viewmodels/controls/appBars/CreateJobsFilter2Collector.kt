/*
 * Forwards each emitted URID list unchanged to the wrapped collector but drops empty lists, so
 * downstream only ever receives non-empty lists.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.resources.URID

import kotlinx.coroutines.flow.FlowCollector

class CreateJobsFilter2Collector<T>(
    private val collector: FlowCollector<List<URID>>,
) : FlowCollector<List<URID>> {

    override suspend fun emit(value: List<URID>) {
        if (value.isNotEmpty()) {
            collector.emit(value = value)
        }
    }

}
