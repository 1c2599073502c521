/*
 * A base class for app bar items that can also be shown in an overflow menu, with a second binding
 * class for that form.
 */
package app.tallelor.ui.viewmodels.appBar

import androidx.databinding.ViewDataBinding
import app.tallelor.ui.databinding.BindableViewModel
import kotlin.reflect.KClass

abstract class OverflowableAppBarItem<C: BindableViewModel.Config, I: ViewDataBinding, O: ViewDataBinding>(
    fillType: AppBarItem.FillType,
    appBarItemBindingClass: KClass<I>,
    val overflowItemBindingClass: KClass<O>
): AppBarItem<C, I>(fillType, appBarItemBindingClass) {

    /**
     * Does nothing by default; subclasses override it to fill the overflow binding.
     */
    open fun initializeOverflowBinding(binding: O) {
    }
}
