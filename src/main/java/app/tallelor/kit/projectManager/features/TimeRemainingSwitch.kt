/*
 * Relays the time-remaining flow built from the feature's playheadPositionFlow and the given time.
 * A null time is passed to timeRemainingFlow unchanged.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<@JvmSuppressWildcards Time?>.emitTimeRemaining(
    feature: TransportFeature,
    time: Time?
) {
    val flow = feature.timeRemainingFlow(feature.playheadPositionFlow, time)
    emitAll(flow)
}
