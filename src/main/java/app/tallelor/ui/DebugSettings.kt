/*
 * Extends the kit's debug settings with UI flags for waveform chunks and loop trainer hit zones,
 * and exposes the Spotify API's debug settings.
 */
package app.tallelor.ui

import android.content.Context

import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.resources.AppScope

class DebugSettings(context: Context) : app.tallelor.kit.DebugSettings(context) {
    val waveform: WaveformSettings = object : WaveformSettings {
        override var showChunks by Boolean(false)
    }
    var loopTrainerHitZones by Boolean(false)
    /**
     * Resolved through the resource manager on every read rather than stored, so it reflects the
     * current Spotify provider.
     */
    val spotifySettings: SpotifyAPI.DebugSettings
        get() = TallelorUiComponent.resourceManager.getProvider(
            SpotifyLibrary::class, AppScope.SPOTIFY
        ).spotifyAPI.DEBUG
}
