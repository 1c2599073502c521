/*
 * Shows a track's decoded identifier as its Spotify URI and keeps the shared missing-file
 * parameters; unlike the file dialog, it makes no scope or project checks.
 */
package app.tallelor.viewmodels.dialog.projectInfo

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.databinding.BindableViewModel

class ProjectInfoSpotifyViewModel : AppScopeProjectInfoViewModel<BindableViewModel.Config>() {
    @get:Bindable
    var spotifyUri: String? by bindable<String?>(null, BR.spotifyUri)

    override suspend fun processTrack(trackURID: URID, missingFileParameters: MissingFileParameters) {
        // Only the URID's identifier is decoded; its scope is ignored.
        spotifyUri = Track.decodeIdentifier(trackURID.identifier)
        this.missingFileParameters = missingFileParameters
    }

    override val learnMoreURL: Int get() = R.string.url_help_spotify
}
