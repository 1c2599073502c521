/*
 * Base for lifecycle view models bound through BR, adding one bindable active flag that starts
 * false.
 */
package app.tallelor.ui.viewmodels

import androidx.databinding.Bindable
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.Bindable
import app.tallelor.ui.databinding.BindableViewModel

abstract class CommandViewModel : LifecycleViewModel<BindableViewModel.Config>(BR::class) {
    @get:Bindable
    var active by Bindable(false)
}
