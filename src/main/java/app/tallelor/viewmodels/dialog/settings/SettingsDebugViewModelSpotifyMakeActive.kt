/*
 * Debug action that moves Spotify playback to the device id reported by the provider's JavaScript
 * bridge, pushing an error message instead when no id is available.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.ui.libraries.SpotifyJavascriptBridge

suspend fun SettingsDebugViewModel.spotifyMakeActive() {
    val resource = MainComponent.resourceManager.getProvider(SpotifyLibrary::class, null)
    val spotify = resource.jsBridge as SpotifyJavascriptBridge
    val deviceId = spotify.getDeviceID()
    if (deviceId == null) {
        MainComponent.messageService.push(Severity.Error)
            .title("No Device ID")
            .desc("Spotify player is not connected and there is no device id available.")
            .send()
        return
    }
    // Only HttpResponseError is caught here, so any other exception from the transfer reaches the
    // caller.
    try {
        resource.spotifyAPI.transferPlaybackToDevice(deviceId)
    } catch (e: HttpResponseError) {
        // A failed transfer is ignored.
    }
}
