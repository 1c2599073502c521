/*
 * Base rack view model bound through BR ids; helpModal stays null until a caller assigns one.
 */
package app.tallelor.viewmodels.racks

import app.tallelor.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

abstract class RackViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    var helpModal: HelpModalController? = null
}
