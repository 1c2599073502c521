/*
 * Project-info dialog model for an Apple Music track: processTrack decodes the track identifier
 * into the bindable appleId and stores the parameters that launchMissingFileModal later passes on,
 * while learnMore opens a localized web page.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.R
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.TallelorUiComponent

class ProjectInfoAppleMusicViewModel : AppScopeProjectInfoViewModel() {

    @get:Bindable
    var appleId: String
        get() = getValue(::appleId)
        set(value) = setValue(::appleId, value)

    fun learnMore() {
        TallelorUiComponent.webManager
            .launchLocalizedUrl(
                R.string.apple_music_learn_more_url
            )
    }

    /**
     * Must run before launchMissingFileModal, because it assigns the lateinit
     * missingFileParameters.
     */
    override suspend fun processTrack(trackUrid: URID, missingFileParameters: MissingFileParameters) {
        appleId = Track.decodeIdentifier(trackUrid.identifier)
        this.missingFileParameters = missingFileParameters
    }

}
