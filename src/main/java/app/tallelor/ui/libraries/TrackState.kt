/*
 * Maps a track URID to a ProjectValidator.State according to its scope. Device and DEMIX tracks
 * are judged by whether a file exists on disk at call time. Apple Music and Spotify tracks go
 * through an experimental-setting check, then the receiver's networkStateProvider, then the status
 * of the library stored in TallelorKitComponent.resourceManager. Scopes with no branch of their
 * own resolve to MISSING.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import java.io.File

// Resolves whether the track behind the given URID can currently be loaded.
fun TallelorProjectValidator.trackState(trackUrid: URID): ProjectValidator.State {
    return when (trackUrid.scope) {
        AppScope.DEVICE -> {
            // The identifier is decoded into a file path, so a file deleted after import reports
            // MISSING.
            val file = File(Track.decodeIdentifier(trackUrid.identifier))
            if (file.exists()) {
                ProjectValidator.State.READY
            } else {
                ProjectValidator.State.MISSING
            }
        }

        AppScope.DEMIX -> {
            // DEMIX tracks are located through the validator's fileProvider, and the same
            // existence rule applies.
            val file = DemixResourceProvider.getFileForTrack(
                fileProvider,
                trackUrid
            )
            if (file.exists()) {
                ProjectValidator.State.READY
            } else {
                ProjectValidator.State.MISSING
            }
        }

        AppScope.APPLE_MUSIC -> {
            // Order matters here: a disabled setting yields MISSING even when offline, and
            // NO_INTERNET is returned before the library status is read.
            if (!TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled) {
                ProjectValidator.State.MISSING
            } else if (!networkStateProvider.checkIfOnline()) {
                ProjectValidator.State.NO_INTERNET
            } else {
                val resourceProvider =
                    TallelorKitComponent.resourceManager[AppScope.APPLE_MUSIC] as AppleMusicLibrary
                // Only CONNECTED and DISCONNECTED are definitive, and any other status is reported
                // as LOADING.
                when (resourceProvider.status.value) {
                    Library.State.CONNECTED -> ProjectValidator.State.READY
                    Library.State.DISCONNECTED -> ProjectValidator.State.MISSING
                    else -> ProjectValidator.State.LOADING
                }
            }
        }

        AppScope.SPOTIFY -> {
            // Spotify follows the same three-step order as Apple Music but is gated by its own
            // setting.
            if (!TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled) {
                ProjectValidator.State.MISSING
            } else if (!networkStateProvider.checkIfOnline()) {
                ProjectValidator.State.NO_INTERNET
            } else {
                val resourceProvider =
                    TallelorKitComponent.resourceManager[AppScope.SPOTIFY] as SpotifyLibrary
                when (resourceProvider.status.value) {
                    Library.State.CONNECTED -> ProjectValidator.State.READY
                    Library.State.DISCONNECTED -> ProjectValidator.State.MISSING
                    else -> ProjectValidator.State.LOADING
                }
            }
        }

        else -> ProjectValidator.State.MISSING
    }
}
