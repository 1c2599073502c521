/*
 * Runs one seek request: it moves the engine to the given time, signals seekPusherInvalidator and
 * then completes the deferred, so that callers awaiting it resume.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.seekJob(
    index: Int,
    playheadPosition: Time,
    deferred: CompletableDeferred<Unit>,
    feature: TransportFeature
) {
    // A cancelled scope skips the seek but still completes the deferred, so anything awaiting it
    // is not left suspended.
    if (!isActive) {
        TransportFeature.debugLog("deferredSetPlayheadPosition notActive ignoring $index $playheadPosition")
        deferred.complete(Unit)
        return
    }

    feature.engine.seekTo(playheadPosition)
    // This signal is sent only after seekTo has returned.
    feature.seekPusherInvalidator.emit(Unit)

    TransportFeature.debugLog("deferredSetPlayheadPosition processed $index $playheadPosition")
    deferred.complete(Unit)
}
