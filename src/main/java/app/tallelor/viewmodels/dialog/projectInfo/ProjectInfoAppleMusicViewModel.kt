/*
 * Project-info view model that exposes a track's decoded identifier as the bindable appleId and
 * keeps the parameters for the missing-file dialog.
 */
package app.tallelor.viewmodels.dialog.projectInfo

import androidx.databinding.Bindable
import app.tallelor.R
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.databinding.BindableViewModel

class ProjectInfoAppleMusicViewModel : AppScopeProjectInfoViewModel<BindableViewModel.Config>() {
    @get:Bindable
    var appleId: String by bindable("")

    public override suspend fun processTrack(trackURID: URID, missingFileParameters: MissingFileParameters) {
        appleId = Track.decodeIdentifier(trackURID.identifier)
        this@ProjectInfoAppleMusicViewModel.missingFileParameters = missingFileParameters
    }

    /**
     * Resource id of a string holding the help URL, which learnMore passes to the navigation
     * provider.
     */
    override val learnMoreURL: Int
        get() = R.string.url_help_apple_music
}
