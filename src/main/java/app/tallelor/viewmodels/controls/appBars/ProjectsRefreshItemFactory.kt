/*
 * On each invoke, asks model.create for a ButtonAppBarItem bound through
 * ProjectsRefreshItemBinder, then sets its refresh icon and both tap and long-press actions, taken
 * from viewModel.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsRefreshItemFactory(
    private val model: BaseAppBarViewModel<*>,
    private val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            ButtonAppBarItem::class, BindableViewModel.Config::class, model.config, ProjectsRefreshItemBinder(model)
        ) as ButtonAppBarItem).apply {
            // Either !! throws NullPointerException if no activity is current or the drawable
            // cannot load, so invoke needs a live activity.
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_refresh)!!
            action = viewModel.refreshAction
            longPressAction = viewModel.refreshLongPressAction
        }
    }
}
