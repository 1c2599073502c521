/*
 * Holds a nullable title and subtitle, each read and written through the base class's getValue and
 * setValue keyed by its property reference, with Bindable getters for data binding.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class GeneralHelpViewModel :
    BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    @get:Bindable
    var title : String?
        get() = getValue(this::title)
        set(value) = setValue(this::title, value)

    @get:Bindable
    var subtitle : String?
        get() = getValue(this::subtitle)
        set(value) = setValue(this::subtitle, value)
}
