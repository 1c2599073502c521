/*
 * Builds the observer from the reified view model type, with no KClass argument.
 */
package app.tallelor.ui.databinding

inline fun <reified VIEWMODEL : BindableViewModel<*>> BindableViewModelObserver() = BindableViewModelObserver(VIEWMODEL::class)
