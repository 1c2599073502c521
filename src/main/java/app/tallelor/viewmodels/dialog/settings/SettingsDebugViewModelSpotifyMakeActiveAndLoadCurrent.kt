/*
 * Debug action that loads the queue's current item into Spotify playback on the bridge's device
 * id, starting at Time(0L). Each failed precondition pushes its own error message and returns
 * without loading anything.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.libraries.SpotifyJavascriptBridge

suspend fun SettingsDebugViewModel.spotifyMakeActiveAndLoadCurrent() {
    val resource = MainComponent.resourceManager.getProvider(SpotifyLibrary::class, null)
    val spotify = resource.jsBridge as SpotifyJavascriptBridge
    val deviceId = spotify.getDeviceID()
    // Either an empty queue position or a null value leaves scope null, and both take the error
    // path below.
    val scope = MainComponent.tallelorKit.queueManager.current?.value
    if (scope == null || scope.scope != AppScope.SPOTIFY) {
        MainComponent.messageService.push(Severity.Error)
            .title("Invalid Spotify Track")
            .desc("Either no track is loaded in the queue, or the current track is not a Spotify song.")
            .send()
        return
    }

    // This check runs after the scope check, so when both would fail only the track error is
    // shown.
    if (deviceId == null) {
        MainComponent.messageService.push(Severity.Error)
            .title("No Device ID")
            .desc("Spotify player is not connected and there is no device id available.")
            .send()
        return
    }

    resource.spotifyAPI.loadTrack(scope, Time(0L), deviceId)
}
