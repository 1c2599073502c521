/*
 * Open app bar view model fixed to the base Config type, defaulting to this module's BR class.
 */
package app.tallelor.ui.viewmodels.appBar

import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel

import kotlin.reflect.KClass

open class AppBarViewModel(
    br: KClass<*> = BR::class
) : BaseAppBarViewModel<BindableViewModel.Config>(br)
