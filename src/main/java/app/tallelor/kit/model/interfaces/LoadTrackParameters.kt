/*
 * Bundles the options for loading a track; every field is a var, so callers can change it after
 * construction.
 */
package app.tallelor.kit.model.interfaces

import app.tallelor.kit.audioEngine.Time

data class LoadTrackParameters(
    var shouldBeginPlaybackImmediately: Boolean,
    var isLoopingEnabled: Boolean,
    var loopingRegion: Pair<Time, Time>,
    var seekToPosition: Time,
    var tempo: Long,
    var duration: Time
)
