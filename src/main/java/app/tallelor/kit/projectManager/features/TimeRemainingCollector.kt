/*
 * Collector adapter that maps each received Time through feature.calcTimeRemaining with the fixed
 * dur, then forwards the result downstream in order.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.FlowCollector

class TimeRemainingCollector(
    private val downstream: FlowCollector<Time>,
    private val feature: TransportFeature,
    private val dur: Time
) : FlowCollector<Time> {

    override suspend fun emit(value: Time) {
        downstream.emit(feature.calcTimeRemaining(dur,value))
    }

}
