/*
 * Builds the display text for a dialog about a missing file and stores it in bindable properties
 * backed by getValue and setValue. initialize takes the file's parameters and a navigation
 * provider, then fills all three strings in one pass. launchHelpUrl uses that provider, so it does
 * nothing until initialize has run.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.dialog.projectInfo.MissingFileParameters

class MissingFileViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    /**
     * Reading this before initialize throws, since it is lateinit.
     */
    lateinit var missingFileParameters: MissingFileParameters
    private var navigationProvider: URLLauncher.LocalizedNavigationProvider? = null

    @get:Bindable
    var titleArtistAlbum: String?
        get() = getValue(::titleArtistAlbum)
        set(value) = setValue(::titleArtistAlbum, value)

    @get:Bindable
    var durationFileSize: String?
        get() = getValue(::durationFileSize)
        set(value) = setValue(::durationFileSize, value)

    @get:Bindable
    var filePath: String?
        get() = getValue(::filePath)
        set(value) = setValue(::filePath, value)

    fun initialize(
        missingFileParameters: MissingFileParameters,
        navigationProvider: URLLauncher.LocalizedNavigationProvider
    ) {
        this.navigationProvider = navigationProvider
        this.missingFileParameters = missingFileParameters
        // Kotlin string templates turn a null value into the text null, so a missing tag would
        // appear literally in the title.
        titleArtistAlbum = "${missingFileParameters.songTitle} - ${missingFileParameters.songArtist} - ${missingFileParameters.songAlbum}"
        setDurationFileSize(
                missingFileParameters.duration,
                missingFileParameters.fileSize
        )
        filePath = missingFileParameters.filePath
    }

    /**
     * Joins only the parts that are present, for example "3:20" and "4 MB" become "3:20 | 4 MB".
     * An unknown duration leaves only "4 MB", and a null size leaves only "3:20".
     */
    private fun setDurationFileSize(duration: String?, fileSize: String?) {
        // Resets the text to empty so that each append below builds on a clean value instead of
        // text from an earlier call.
        durationFileSize = ""
        if (duration != ProjectInfoViewModel.UNKNOWN_VALUE) durationFileSize += duration
        if (duration != ProjectInfoViewModel.UNKNOWN_VALUE && fileSize != null)
            durationFileSize += " | "
        if (fileSize != null) durationFileSize += fileSize
    }

    fun launchHelpUrl() {
        // Uses a safe call, so before initialize sets the provider this call does nothing.
        navigationProvider?.launchLocalizedURL(R.string.url_help_projects)
    }
}
