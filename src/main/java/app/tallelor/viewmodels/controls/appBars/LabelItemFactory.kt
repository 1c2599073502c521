/*
 * Builds a fixed-width, medium-size label that shows how many projects are selected, created by
 * the parent app bar with a LabelItemParentBinder.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem

class LabelItemFactory(
    val parent: BaseAppBarViewModel<*>,
    val viewModel: ProjectsAppBarViewModel
) : () -> AppBarItem<*, *> {
    /**
     * The selection size goes in twice, once to pick the plural form and once as the format
     * argument, so 3 selected fills 3 into the form for 3; the size is read only when invoke runs.
     */
    override fun invoke(): AppBarItem<*, *> = parent
        .create(
            LabelAppBarItem::class,
            BindableViewModel.Config::class,
            parent.config,
            LabelItemParentBinder(parent)
        ).also { item ->
            item.text = MainComponent.resources.getQuantityString(
                R.plurals.item_count,
                viewModel.currentSelection.size,
                viewModel.currentSelection.size
            )
            item.textSizeEnum = LabelAppBarItem.TextSize.Medium
            item.fillType = AppBarItem.FillType.Fixed
        }
}
