/*
 * Yields the select-all button for the projects app bar: the item from model.create is bound via
 * ProjectsSelectAllItemBinder, cast to ButtonAppBarItem, then given an icon and a tap action but
 * no long-press action.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsSelectAllItemFactory(
    private val model: BaseAppBarViewModel<*>,
    private val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            ButtonAppBarItem::class, BindableViewModel.Config::class, model.config, ProjectsSelectAllItemBinder(model)
        ) as ButtonAppBarItem).apply {
            // The as cast above throws ClassCastException if create returns another type, and the
            // !! calls throw when no activity is current.
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_select_all)!!
            // Each call builds a new SelectAllAction holding viewModel, rather than
            // using an action it exposes.
            action = SelectAllAction(viewModel)
        }
    }
}
