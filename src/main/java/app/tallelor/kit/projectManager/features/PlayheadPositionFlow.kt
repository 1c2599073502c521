/*
 * Adapts a nullable-time flow into a non-null one. Each collect call wraps the downstream
 * collector in a PlayheadPositionCollector that uses the same feature.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayheadPositionFlow(
    private val flow: Flow<Time?>,
    private val feature: TransportFeature
) : Flow<Time> {

    override suspend fun collect(collector: FlowCollector<Time>) {
        flow.collect(PlayheadPositionCollector(collector, feature))
    }
}
