/*
 * Filters a boolean stream down to its true values, so false values never reach the downstream
 * collector.
 */
package app.tallelor.kit.projectManager.features

import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
