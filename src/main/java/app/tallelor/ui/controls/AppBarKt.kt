/*
 * Lets layouts set an AppBar's view model through the app:viewModel data binding attribute.
 */
@file:JvmName("AppBarKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

@BindingAdapter("app:viewModel")
fun AppBar.bindViewModel(viewModel: BaseAppBarViewModel<*>?) {
    this.viewModel = viewModel
}
