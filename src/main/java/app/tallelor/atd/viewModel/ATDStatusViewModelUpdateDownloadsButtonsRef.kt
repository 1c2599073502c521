/*
 * Forwards a stem-type-to-file map unchanged to the view model's updateDownloadsButtons.
 */
package app.tallelor.atd.viewModel

import app.tallelor.kit.atd.ATDStemType
import java.io.File

private suspend fun ATDStatusViewModel.updateDownloadsButtonsRef(files: Map<ATDStemType, File>) =
    updateDownloadsButtons(files)
