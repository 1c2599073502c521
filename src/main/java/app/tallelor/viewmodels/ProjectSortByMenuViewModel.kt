/*
 * Builds the project sort-by overflow menu and keeps the chosen sort both in a state flow and in
 * stored preferences. On initialize, the stored id and direction are read back into the flow,
 * falling back to the default sort when no id resolves. sortByMenuItems yields a label followed by
 * one button per sort id, each styled against the order passed in. A button's action assigns
 * sortBy, which updates the flow and persists the id and direction. initialize must run before
 * sortBy, sortByFlow or any menu action, because the flow is lateinit.
 */
package app.tallelor.viewmodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.settings.PrefConfig
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.ConfigurableLifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.OverflowableAppBarItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProjectSortByMenuViewModel : ConfigurableLifecycleViewModel<ProjectSortByMenuViewModel.Config>(BR::class) {
    companion object {
        /**
         * Fallback used at initialize whenever the stored id is missing or does not resolve to a
         * SortId.
         */
        val defaultSortBy = SortBy(ProjectLibrary.SortId.Title, SortBy.Order.getDefault())

        fun builder() = GeneratedProjectSortByMenuViewModelConfigBuilder()
    }

    interface Config : BindableViewModel.Config {
        val preference: SortByPrefConfig
    }

    /**
     * The id is stored as the SortId's toString text and turned back into a SortId with fromString
     * in initialize.
     */
    class SortByPrefConfig : PrefConfig() {

        var id: String? by OptionalString(null)

        var direction: SortBy.Order by Enum(SortBy.Order.getDefault())
    }

    /**
     * Assigned only in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _currentSortByFlow: MutableStateFlow<SortBy<ProjectLibrary.SortId>>

    fun <ID> sortByButtonImage(
        currentSortBy: SortBy<ID>,
        id: ID,
        @DrawableRes primaryIcon: Int?
    ): Int? {
        // Example: with the current sort at Duration DESC, asking for Duration gives
        // ic_arrow_down, while asking for BPM returns primaryIcon unchanged.
        if (currentSortBy.id == id) {
            return when (currentSortBy.direction) {
                SortBy.Order.ASC -> R.drawable.ic_arrow_up
                SortBy.Order.DESC -> R.drawable.ic_arrow_down
            }
        }
        return primaryIcon
    }

    /**
     * Each item is styled from currentOrder when it is built, so the list must be rebuilt with the
     * new order after sortBy changes.
     */
    fun sortByMenuItems(currentOrder: SortBy<ProjectLibrary.SortId>): List<OverflowableAppBarItem<*, *, *>> {
        return listOf(
            create(LabelAppBarItem::class, BindableViewModel.Config::class, config) {
                text = assetProvider.getString(R.string.sort_by_title)
            },
            sortByButtonBarItem(ProjectLibrary.SortId.Title, R.string.button_order_title, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.Created, R.string.button_order_created, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.LastPlayed, R.string.button_order_modified, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.Duration, R.string.button_order_duration, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.BPM, R.string.button_order_bpm, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.Album, R.string.button_order_album, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.Artist, R.string.button_order_artist, currentOrder),
            sortByButtonBarItem(ProjectLibrary.SortId.Key, R.string.button_order_key, currentOrder)
        )
    }

    private fun sortByButtonBarItem(
        id: ProjectLibrary.SortId,
        @StringRes titleRes: Int,
        currentSort: SortBy<ProjectLibrary.SortId>
    ): ButtonAppBarItem {
        return create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            tag = id.toString()
            text = assetProvider.getString(titleRes)
            icon = sortByButtonImage(currentSort, id, R.drawable.ic_dot)?.let {
                assetProvider.getDrawable(it)
            }
            // Choosing the active sort flips its direction; a different sort starts with the default order.
            action = {
                sortBy = SortBy(id, if (currentSort.id != id) SortBy.Order.getDefault() else currentSort.direction.getOpposite())
            }
            // Only the button for the active sort gets the accent color; all others use the text
            // color.
            color = if (currentSort.id == id)
                assetProvider.getColorStateList(R.color.accent_color)
            else
                assetProvider.getColorStateList(R.color.text_color)
        }
    }

    private val preference: SortByPrefConfig
        get() = config.preference

    val sortByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>
        get() = _currentSortByFlow.asStateFlow()

    var sortBy: SortBy<ProjectLibrary.SortId>
        get() = _currentSortByFlow.value
        set(value) {
            // The flow is updated before the preference writes; both id and direction are written
            // even when they are unchanged.
            _currentSortByFlow.value = value
            preference.id = value.id.toString()
            preference.direction = value.direction
        }

    override fun initialize(config: Config) {
        super.initialize(config)
        // When fromString gives no match, the default sort is used and the stored direction is
        // ignored as well.
        val id = preference.id?.let { ProjectLibrary.SortId.fromString(it) }
        _currentSortByFlow = MutableStateFlow(
            if (id != null)
                SortBy(id, preference.direction)
            else
                defaultSortBy
        )
    }
}
