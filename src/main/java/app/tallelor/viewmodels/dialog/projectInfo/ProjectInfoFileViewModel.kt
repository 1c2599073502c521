/*
 * Fills a dialog's bindable file size, name and path for one track of the configured project, and
 * copies the size and path into the shared MissingFileParameters. processTrack stores the
 * parameters first. It then returns early, with only a title string in fileName, when the scope is
 * neither DEVICE nor DEMIX, when the track is absent from the project, or when the lookup fails or
 * yields null. Only a resolved track fills all three fields.
 */
package app.tallelor.viewmodels.dialog.projectInfo

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.util.FileUtil
import java.io.File

class ProjectInfoFileViewModel : AppScopeProjectInfoViewModel<ProjectInfoFileViewModel.Config>() {
    @get:Bindable
    var fileSize: String? by bindable<String?>(null, BR.fileSize)
    @get:Bindable
    var fileName: String? by bindable<String?>(null, BR.fileName)
    @get:Bindable
    var filePath: String? by bindable<String?>(null, BR.filePath)

    override suspend fun processTrack(trackURID: URID, missingFileParameters: MissingFileParameters) {
        // Stored before any early return, so the caller's parameters are kept even when no file
        // details can be shown.
        this.missingFileParameters = missingFileParameters

        if (trackURID.scope !in listOf(AppScope.DEVICE, AppScope.DEMIX)) {
            fileName = MainComponent.resources.getString(R.string.dialog_invalid_file_title)
            return
        }

        // Details come from the requested track; a project without it is reported as a missing
        // file.
        val urid = config.project.tracks.firstOrNull { it == trackURID }
        if (urid == null) {
            fileName = MainComponent.resources.getString(R.string.dialog_missing_file_title)
            return
        }

        val resourceManager = MainComponent.resourceManager as ResourceProvider
        // A failed lookup is reported the same way as a missing file.
        val track: Track? = try {
            resourceManager.get(Track::class, urid)
        } catch (e: RuntimeException) {
            null
        }
        if (track == null) {
            fileName = MainComponent.resources.getString(R.string.dialog_missing_file_title)
            return
        }

        val file = File(track.path)
        fileSize = FileUtil.formatLength(file)
        fileName = file.name
        // When formatPath yields null, filePath holds the missing-file title instead of a path.
        filePath = FileUtil.formatPath(file)?.toString() ?: MainComponent.resources.getString(R.string.dialog_missing_file_title)

        missingFileParameters.fileSize = fileSize!!
        // No separator is added: a filePath of "music/" and a name of "a.wav" give "music/a.wav".
        missingFileParameters.filePath = "$filePath$fileName"
    }

    /**
     * Returns a string resource id, not the text of the link.
     */
    override val learnMoreURL: Int get() = R.string.url_help_device

    interface Config : BindableViewModel.Config {
        val project: Project
    }

    companion object {
        fun builder() = GeneratedProjectInfoFileViewModelConfigBuilder()
    }
}
