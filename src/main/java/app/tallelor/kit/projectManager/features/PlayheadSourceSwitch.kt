/*
 * Emits playhead times from one of two sources chosen by seekLock, then relays every value of that
 * source until the source completes.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<@JvmSuppressWildcards Time?>.emitPlayheadSource(
    feature: TransportFeature,
    seekLock: Boolean
) {
    // With seekLock on, the desired position is followed, and a null falls back to the current
    // playhead position. Otherwise the playhead position property is followed directly.
    val flow = if (seekLock) {
        PlayheadPositionFlow(
            feature.project.transport.flowFor(playheadDesiredPosition),
            feature
        )
    } else {
        feature.project.transport.flowFor(playheadPositionProperty)
    }
    emitAll(flow)
}
