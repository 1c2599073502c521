/*
 * Picks the startup playback action. A song request wins and is played at once. Otherwise the
 * current queue entry is only loaded, and only when every startup condition holds.
 */
package app.tallelor

import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.URID

/**
 * Plays the requested song, or otherwise loads the current queue entry on first startup.
 */
internal class StartupSongRequestAction(
    private val songRequest: URID?,
    private val activity: MainActivity
) : suspend (Pair<Library.State, Boolean>) -> Unit {
    override suspend fun invoke(pair: Pair<Library.State, Boolean>) {
        // A song request skips all of the crash and preference checks below.
        if (songRequest != null) {
            activity.focusProject()
            activity.conductor.playNow(songRequest)
        } else if (
            (!TallelorCrashManager.previouslyCrashed || TallelorCrashManager.previousCrashWasTest) &&
            !MainComponent.preferences.getBoolean(WaveformSamplingAudioEngine.PREF_ANALYSING, false) &&
            !MainComponent.preferences.getBoolean(TallelorConductor.PREF_SONG_LOADING, false) &&
            activity.isFirstStartup
        ) {
            // Reached only when there was no earlier crash (or only a test crash), no analysis or
            // song loading is flagged in preferences, and this is the first startup. An empty
            // queue does nothing.
            activity.queue.current?.let {
                activity.focusProject()
                activity.conductor.loadNow(it)
            }
        }
    }
}
