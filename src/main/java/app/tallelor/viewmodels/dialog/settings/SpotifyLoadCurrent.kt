/*
 * Loads the queue's current resource through the Spotify library's API from time zero, but only
 * when that resource has the Spotify scope.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope

internal suspend fun spotifyLoadCurrent() {
    val library = MainComponent.resourceManager.getProvider(SpotifyLibrary::class, null)

    val resource = MainComponent.tallelorKit.queueManager.current?.value
    // A missing current entry and a non-Spotify scope both end here with an error message, and
    // nothing is loaded.
    if (resource === null || resource.scope != AppScope.SPOTIFY) {
        MainComponent.messageService
            .push(Severity.Error)
            .title("Invalid Spotify Track")
            .desc("Either no track is loaded in the queue, or the current track is not a Spotify song.")
            .send()
        return
    }

    library.spotifyAPI.loadTrack(resource, Time(0L), null)
}
