/*
 * Builds the help button: the parent app bar creates a ButtonAppBarItem from its own config and a
 * HelpItemParentBinder, then the item gets the help icon and a HelpButtonAction for the view
 * model.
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

class HelpButtonItemFactory(
    val parent: BaseAppBarViewModel<*>,
    val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *> {
    /**
     * Needs a current activity: either !! throws if the activity or the drawable is null.
     */
    override fun invoke(): AppBarItem<*, *> = parent
        .create(
            ButtonAppBarItem::class,
            BindableViewModel.Config::class,
            parent.config,
            HelpItemParentBinder(parent)
        ).also { item ->
            item.icon = ContextCompat.getDrawable(
                MainComponent.manager.currentActivity.value!! as Context,
                R.drawable.ic_help
            )!!
            item.action = HelpButtonAction(viewModel)
        }
}
