/*
 * Shows the decoded Spotify identifier of a track in a dialog and opens a localized learn-more
 * page when asked.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable

import app.tallelor.R
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.TallelorUiComponent

class ProjectInfoSpotifyViewModel: AppScopeProjectInfoViewModel() {
    var spotifyUri: String?
        @Bindable get() = getValue(::spotifyUri)
        set(value) = setValue(::spotifyUri, value)

    fun learnMore() {
        TallelorUiComponent.webManager.launchLocalizedUrl(R.string.spotify_learn_more_url)
    }

    override suspend fun processTrack(trackUrid: URID, missingFileParameters: MissingFileParameters) {
        // The URID's scope is not checked; only its identifier is decoded into the displayed URI.
        spotifyUri = Track.decodeIdentifier(trackUrid.identifier)
        setMissingFileParameters(missingFileParameters)
    }
}
