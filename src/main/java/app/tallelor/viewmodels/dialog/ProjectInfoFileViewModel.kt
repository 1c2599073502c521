/*
 * Fills a file-info dialog for one track. It first checks the track's scope, then looks the track
 * up and writes the file's formatted size, name and path into bindable properties and into the
 * passed missing-file parameters. Scopes other than device, Apple Music and Spotify get an
 * invalid-file title instead, and a failed lookup gets a missing-file title. Both the
 * invalid-scope path and the lookup path end by handing the parameters to
 * setMissingFileParameters.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.util.FileUtil

import java.io.File

class ProjectInfoFileViewModel: AppScopeProjectInfoViewModel() {
    var fileSize: String?
        @Bindable get() = getValue(::fileSize)
        set(value) = setValue(::fileSize, value)
    var fileName: String?
        @Bindable get() = getValue(::fileName)
        set(value) = setValue(::fileName, value)
    var filePath: String?
        @Bindable get() = getValue(::filePath)
        set(value) = setValue(::filePath, value)

    override suspend fun processTrack(trackUrid: URID, missingFileParameters: MissingFileParameters) {
        trackUrid.scope.let { scope ->
            if (scope !in listOf(AppScope.DEVICE, AppScope.APPLE_MUSIC, AppScope.SPOTIFY)) {
                fileName = MainComponent.resources.getString(R.string.dialog_invalid_file_title)
                setMissingFileParameters(missingFileParameters)
                return
            }
        }

        // A lookup failure is treated like a missing file
        val track = try {
            (MainComponent.resourceManager as ResourceProvider).get(Track::class, trackUrid)
        } catch (e: ResourceNotFoundException) {
            null
        } catch (e: ResourceScopeUnavailableException) {
            null
        } catch (e: RuntimeException) {
            // This also covers a ClassCastException from the cast to ResourceProvider above.
            null
        }

        track?.let {
            val file = File(it.path)
            fileSize = FileUtil.formatLength(file)
            fileName = file.name
            // If formatPath yields null, the path field shows the missing-file title text instead
            // of a path.
            filePath = FileUtil.formatPath(file)?.toString() ?: MainComponent.resources.getString(R.string.dialog_missing_file_title)
            missingFileParameters.fileSize = fileSize as String
            // The file name is appended straight onto the formatted path, with no separator added
            // here.
            missingFileParameters.filePath = this.filePath + fileName
        } ?: run {
            // Only the name changes here, so size and path keep whatever values they held before.
            fileName = MainComponent.resources.getString(R.string.dialog_missing_file_title)
        }

        setMissingFileParameters(missingFileParameters)
    }
}
