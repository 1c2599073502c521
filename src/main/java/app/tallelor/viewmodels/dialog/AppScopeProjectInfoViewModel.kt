/*
 * Base for dialog view models that hold a track's MissingFileParameters; launchMissingFileModal
 * hands them to the displayMissingFileDialog callback.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.BR
import app.tallelor.kit.resources.URID
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

abstract class AppScopeProjectInfoViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    lateinit var missingFileParameters: MissingFileParameters
    lateinit var displayMissingFileDialog: (MissingFileParameters) -> Unit

    /**
     * Both lateinit properties must be assigned first, otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    fun launchMissingFileModal() = displayMissingFileDialog(missingFileParameters)

    abstract suspend fun processTrack(trackUrid: URID, missingFileParameters: MissingFileParameters)
}
