/*
 * Forwards each upstream nullable time downstream as a non-null time, using the transport's
 * current playhead position whenever the value is null.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.FlowCollector

class PlayheadPositionCollector(
    private val collector: FlowCollector<Time>,
    private val feature: TransportFeature
) : FlowCollector<Time?> {

    override suspend fun emit(value: Time?) {
        // The fallback is read at emit time, so a null gets whatever playheadPosition holds at
        // that moment.
        val result = value ?: feature.project.transport.playheadPosition
        collector.emit(result)
    }
}
