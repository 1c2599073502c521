/*
 * Turns each nullable time into a flag and emits it downstream: true when a time is present, false
 * for null.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.FlowCollector

class HasPlayheadCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Time?> {

    override suspend fun emit(value: Time?) {
        collector.emit(value != null)
    }
}
