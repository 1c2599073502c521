/*
 * Supplies a factory function that builds the projects add-to-queue button. Each call has the app
 * bar model create a new ButtonAppBarItem from its config and a ProjectsExtraItemBinder. It then
 * sets the icon and an action bound to the view model.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

class ProjectsAddToQueueButtonFactory
(
	private val appBarModel: BaseAppBarViewModel<*>,
	private val viewModel: ProjectsAppBarViewModel
)
	: () -> AppBarItem<*, *>
{
	override fun invoke(): AppBarItem<*, *> = appBarModel
		.create(ButtonAppBarItem::class, BindableViewModel.Config::class, appBarModel.config, ProjectsExtraItemBinder(appBarModel)).apply {
			// This needs a current activity, and both `!!` throw if there is none or the drawable
			// can't be loaded.
			icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_add_to_queue)!!
			action = AddToQueueButtonAction(viewModel)
		}
	
}
