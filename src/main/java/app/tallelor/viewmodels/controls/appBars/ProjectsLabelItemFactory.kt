/*
 * Builds the projects label for the app bar: model.create returns an item, cast to
 * LabelAppBarItem, whose text and fixed fill type are then set.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem

class ProjectsLabelItemFactory(private val model: BaseAppBarViewModel<*>) : () -> AppBarItem<*, *>
{
    override fun invoke(): AppBarItem<*, *> {
        return (model.create(
            LabelAppBarItem::class, BindableViewModel.Config::class, model.config, LabelItemParentBinder(model)
        ) as LabelAppBarItem).apply {
            // The text comes from MainComponent.component, so unlike the button icons this item
            // needs no current activity.
            text = MainComponent.component.getString(R.string.browser_tabs_projects)
            fillType = AppBarItem.FillType.Fixed
        }
    }
}
