/*
 * Builds the delete button: the parent app bar creates a ButtonAppBarItem from its own config and
 * a DeleteItemParentBinder, then the item gets the delete icon and a DeleteButtonAction for the
 * projects view model.
 */
package app.tallelor.viewmodels.controls.appBars

import android.content.Context
import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class DeleteButtonItemFactory(
        val parent: BaseAppBarViewModel<*>,
        val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *> {
    /**
     * Needs a current activity: either !! throws if currentActivity.value or the loaded drawable
     * is null.
     */
    override fun invoke(): AppBarItem<*, *> = parent
            .create(
                    ButtonAppBarItem::class,
                    BindableViewModel.Config::class,
                    parent.config,
                    DeleteItemParentBinder(parent)
            ).also { item ->
                item.icon = ContextCompat.getDrawable(
                        MainComponent.manager.currentActivity.value!! as Context,
                        R.drawable.ic_delete
                )!!
                item.action = DeleteButtonAction(viewModel)
            }
}
