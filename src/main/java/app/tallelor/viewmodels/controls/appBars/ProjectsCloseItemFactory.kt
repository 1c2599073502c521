package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsCloseItemFactory(
    private val model: BaseAppBarViewModel<*>,
    private val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            ButtonAppBarItem::class, BindableViewModel.Config::class, model.config, ProjectsCloseItemBinder(model)
        ) as ButtonAppBarItem).apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
            // Unlike search, sort and refresh, a new CloseButtonAction wrapping viewModel
            // is built on every call, instead of reading an action from it.
            action = CloseButtonAction(viewModel)
        }
    }
}
