/*
 * Cold flow wrapper that pairs a source Time flow with a TransportFeature and a fixed duration.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimeRemainingFlow(
    private val source: Flow<Time>,
    private val feature : TransportFeature,
    private val dur : Time
) : Flow<Time> {
    /**
     * Each collect wraps the caller's collector in a new TimeRemainingCollector, so emitted values
     * become calcTimeRemaining(dur, value).
     */
    override suspend fun collect(collector: FlowCollector<Time>)
            = source.collect(TimeRemainingCollector(collector,feature,dur))

}
