/*
 * Turns each emitted map into the list of its keys whose type equals the Project resource type, in
 * the map's key order, ignoring values. A map with no such keys still emits an empty list.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project

import kotlinx.coroutines.flow.FlowCollector

class CreateJobsMap2Collector<T>(
    private val collector: FlowCollector<List<URID>>,
) : FlowCollector<Map<URID, T>> {

    override suspend fun emit(value: Map<URID, T>) {
        val filtered = value.keys.filter {
            Resource.resourceTypeFor(Project::class) == it.type
        }

        collector.emit(value = filtered)
    }

}
