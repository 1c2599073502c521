/*
 * Makes the sort button: model.create provides an item bound through ProjectsSortItemBinder, cast
 * to ButtonAppBarItem, then tagged, given the sort icon and wired to viewModel's change-order tap
 * and long-press actions.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsSortItemFactory(
    private val model: BaseAppBarViewModel<*>,
    private val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            ButtonAppBarItem::class, BindableViewModel.Config::class, model.config, ProjectsSortItemBinder(model)
        ) as ButtonAppBarItem).apply {
            // Of the buttons built in these factories, only this one gets a tag, the same fixed
            // string on every item created here.
            tag = "changeOrderButton"
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_sort)!!
            action = viewModel.changeOrderAction
            longPressAction = viewModel.changeOrderLongPressAction
        }
    }
}
