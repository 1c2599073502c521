/*
 * Defines a stretching spacer item for the app bar, which also has a binding for use in the
 * overflow. It starts with a stretch weight of 1 and a fixed width taken from a dimension
 * resource.
 */
package app.tallelor.ui.viewmodels.appBar

import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.databinding.AppBarItemSpaceBinding
import app.tallelor.ui.databinding.AppBarItemSpaceOverflowBinding
import app.tallelor.ui.databinding.BindableViewModel

class SpaceAppBarItem : OverflowableAppBarItem<BindableViewModel.Config, AppBarItemSpaceBinding, AppBarItemSpaceOverflowBinding>(
    fillType = AppBarItem.FillType.Stretch,
    appBarItemBindingClass = AppBarItemSpaceBinding::class,
    overflowItemBindingClass = AppBarItemSpaceOverflowBinding::class
) {
    init {
        stretchWeight = 1f
        // The resource is read at construction, so TallelorUiComponent.resources must be available
        // before any instance is created.
        fixedWidth = TallelorUiComponent.resources.getDimensionPixelSize(R.dimen.app_bar_item_space_fixed_width)
    }
}
