/*
 * Creates the search button: model.create yields an item bound via ProjectsSearchItemBinder, cast
 * to ButtonAppBarItem, which then gets the search icon and viewModel's search action.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsSearchItemFactory(
    private val model: BaseAppBarViewModel<*>,
    private val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            ButtonAppBarItem::class, BindableViewModel.Config::class, model.config, ProjectsSearchItemBinder(model)
        ) as ButtonAppBarItem).apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_search)!!
            // searchAction is read once per invoke; unlike the refresh and sort buttons, this
            // button gets no long-press action.
            action = viewModel.searchAction
        }
    }
}
