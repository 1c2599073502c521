/*
 * Drives the app bar of the project list: it holds the URIDs of the listed projects and the subset
 * the user has selected, and swaps the bar's items between a normal layout and two multi-select
 * layouts as the selection state changes. `initialize` must run before the bar is shown, because
 * the lazily built buttons read the action callbacks it stores, and it also builds the normal
 * layout. `createJobs` first reconciles the item set with the stored projects once, then follows
 * the library's add and remove events, filtered to projects. It also mirrors a news badge flow
 * onto the menu button and relabels the selection count. Queueing and deletion both ask for
 * confirmation through the message service before acting on the selection.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.tallelorApp
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.getAll
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.FlowMutableSet
import app.tallelor.kit.util.FlowSet
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.flowMutableSetOf
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel
import app.tallelor.viewmodels.controls.appBars.deleteSelectedProjects as deleteSelection
import java.util.stream.Collectors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class ProjectsAppBarViewModel(
    br: KClass<*> = BR::class
) : MultiSelectAppBarViewModel<URID, BindableViewModel.Config>(
    br
) {
    // Config

    interface Config : BindableViewModel.Config {
        /**
         * The view model is typed with `BindableViewModel.Config`, not this interface, so none of
         * these members is read here; the actions arrive through `initialize` instead.
         */
        val searchAction: () -> Unit
        val changeOrderAction: () -> Unit
        val helpAction: () -> Unit
        val refreshAction: () -> Unit
        val changeOrderLongPressAction: () -> Unit
        val openDrawerAction: () -> Unit
        val refreshLongPressAction: () -> Unit
    }

    // Properties

    internal lateinit var changeOrderAction: () -> Unit
    internal lateinit var helpAction: () -> Unit
    internal lateinit var refreshAction: () -> Unit
    internal lateinit var changeOrderLongPressAction: () -> Unit
    internal lateinit var refreshLongPressAction: () -> Unit
    /**
     * Only `menuButton` reads this, when that button is first built.
     */
    private lateinit var openDrawerAction: () -> Unit
    internal lateinit var searchAction: () -> Unit
    /**
     * Must be assigned before the news badge flow emits, because the collector in `createJobs`
     * writes `badgeShowing` on it and an unassigned `lateinit` throws.
     */
    internal lateinit var menuItem: BadgeButtonAppBarItem

    // State Properties

    override val listSelection: FlowMutableSet<URID> = flowMutableSetOf<URID>(viewModelScope)

    /**
     * Mutable backing set for `listItems`; only the collectors in `createJobs` change it, and
     * outside code sees it read-only.
     */
    private val _listItems = flowMutableSetOf<URID>(viewModelScope)
    override val listItems: FlowSet<URID>
        get() = _listItems

    /**
     * The initial `true` does not run the setter, so the sort button keeps whatever state its
     * factory gave it until the first assignment.
     */
    var showProjectItems = true
        set(value) {
            field = value
            changeOrderButton.visualState = if (value) {
                AppBarItem.VisualState.Normal
            } else {
                AppBarItem.VisualState.Hidden
            }
        }

    /// Interface

    fun initialize(
        openDrawerAction: () -> Unit,
        refreshAction: () -> Unit,
        changeOrderAction: () -> Unit,
        helpAction: () -> Unit,
        searchAction: () -> Unit,
        refreshLongPressAction: () -> Unit,
        changeOrderLongPressAction: () -> Unit
    ) {
        this.openDrawerAction = openDrawerAction
        this.refreshAction = refreshAction
        this.changeOrderAction = changeOrderAction
        this.helpAction = helpAction
        this.refreshLongPressAction = refreshLongPressAction
        this.changeOrderLongPressAction = changeOrderLongPressAction
        this.searchAction = searchAction

        // Every action is stored before the layout is built, since the buttons created lazily by
        // that build read these callbacks.
        maxItems = 8
        // Builds the normal layout right away, so the bar has items before any selection exists.
        onMultiSelectStateChanged(MultiSelectAppBarViewModel.State.Normal)
    }

    override fun createJobs(): List<Job> {

        // Sync the list items with the stored projects
        viewModelScope.launch {
            // Collected into a set so the membership test below is a hash lookup per item.
            val projectUrids = MainComponent.resourceManager.getAll<Project>().map { it.urid }.toSet()
            // Drops the listed URIDs that are no longer stored, then adds every stored one. For
            // example, items {A, B} and stored {B, C} remove {A} and add {B, C}, leaving {B, C}.
            _listItems.removeAll(
                _listItems.parallelStream().filter { it !in projectUrids }.collect(Collectors.toSet())
            )
            _listItems.addAll(projectUrids)
        }

        // The library reports added and removed resources of every type, so each flow below keeps
        // only the project keys.
        val library = MainComponent.resourceManager.getProvider<TallelorLibrary>()
        // The library reports added and removed resources as maps by URID, of every type.
        val projectType = Resource.resourceTypeFor(Project::class)
        // The base class's jobs come first, followed by the four collectors this class adds.
        return super.createJobs() + listOf(
            MainComponent.zendeskService.showingNewsBadgeFlow.onEach { state ->
                menuItem.badgeShowing = state
            }.launchIn(viewModelScope),
            listSelection.onChange.onEach {
                // Recomputes the count text after every change to the selection.
                updateItemsLabel()
            }.launchIn(viewModelScope),
            library.resourcesAddedFlow.map { it.keys.filter { urid -> urid.type == projectType } }.filter { it.isNotEmpty() }.onEach {
                _listItems.addAll(it)
            }.launchIn(viewModelScope),
            library.resourcesRemovedFlow.map { it.keys.filter { urid -> urid.type == projectType } }.filter { it.isNotEmpty() }.onEach {
                _listItems.removeAll(it)
            }.launchIn(viewModelScope)
        )
    }

    /**
     * Each state rebuilds a fresh list. `Some` offers select-all, while `All` leaves it out
     * because everything is already selected.
     */
    override fun onMultiSelectStateChanged(state: MultiSelectAppBarViewModel.State) {
        val items = when (state) {
            MultiSelectAppBarViewModel.State.Normal -> mutableListOf(
                menuButton,
                defaultLabel,
                createItem<SpaceAppBarItem>(),
                searchButton,
                changeOrderButton,
                refreshButton,
                helpButton
            )

            MultiSelectAppBarViewModel.State.Some -> mutableListOf(
                closeButton,
                itemsLabel,
                selectAllButton,
                createItem<SpaceAppBarItem>(),
                addToQueueButton,
                deleteButton
            )
            MultiSelectAppBarViewModel.State.All -> mutableListOf(
                closeButton,
                itemsLabel,
                createItem<SpaceAppBarItem>(),
                addToQueueButton,
                deleteButton
            )
        }
        // Assigning replaces the whole set of items shown in the bar.
        this@ProjectsAppBarViewModel.items = items
    }

    private fun updateItemsLabel() {
        // The selection size serves both as the plural quantity and as the format argument, so a
        // size of 3 picks the plural form for 3 and inserts 3 into it.
        itemsLabel.text = MainComponent.resources.getQuantityString(
            app.tallelor.R.plurals.item_count,
            listSelection.size,
            listSelection.size,
        )
    }

    /**
     * A count of 0 hides the help button; any other count, negative included, shows it.
     */
    fun updateAppBar(numberOfListItems: Int) {
        val isListEmpty = numberOfListItems == 0
        helpButton.visualState = if (isListEmpty) {
            AppBarItem.VisualState.Hidden
        } else {
            AppBarItem.VisualState.Normal
        }
    }

    // region Navigation App Bar Items

    private val menuButton: BadgeButtonAppBarItem by lazy {
        // Built on first access with the stored `openDrawerAction`, so this must not be touched
        // before `initialize` has run.
        create(
            BadgeButtonAppBarItem.builder()
                .pressAction(openDrawerAction)
                .noBadge()
                .assetProvider(config.assetProvider)
                .build(),
            MenuButtonItemSetup(this)
        )
    }

    /**
     * Each factory is invoked and its result cast; the cast throws if the factory returns another
     * item type.
     */
    private val defaultLabel by lazy { ProjectsLabelItemFactory(this)() as LabelAppBarItem }

    // endregion

    // region Standard App Bar Items

    private val searchButton by lazy { ProjectsSearchItemFactory(this, this)() as ButtonAppBarItem }

    private val helpButton by lazy { HelpButtonItemFactory(this, this)() as ButtonAppBarItem }

    private val refreshButton by lazy { ProjectsRefreshItemFactory(this, this)() as ButtonAppBarItem }

    private val changeOrderButton by lazy { ProjectsSortItemFactory(this, this)() as ButtonAppBarItem }

    // endregion

    // region Multi-Select App Bar Items

    private val itemsLabel by lazy { LabelItemFactory(this, this)() as LabelAppBarItem }

    private val closeButton by lazy { ProjectsCloseItemFactory(this, this)() as ButtonAppBarItem }

    private val selectAllButton by lazy { ProjectsSelectAllItemFactory(this, this)() as ButtonAppBarItem }

    private val addToQueueButton by lazy { ProjectsAddToQueueButtonFactory(this, this)() as ButtonAppBarItem }

    private val deleteButton by lazy { DeleteButtonItemFactory(this, this)() as ButtonAppBarItem }

    /**
     * The title and description use the selection size at the moment of the push; queueing runs
     * only from the positive callback, and cancel does nothing.
     */
    internal fun addMultipleProjectsToQueue() {
        viewModelScope.launch {
            MainComponent.messageService.push(
                title = assetProvider.getQuantityString(
                    app.tallelor.R.plurals.project_management_confirm_add_to_queue_title,
                    listSelection.size,
                    listSelection.size
                ),
                desc = assetProvider.getQuantityString(
                    app.tallelor.R.plurals.project_management_confirm_add_to_queue,
                    listSelection.size,
                    listSelection.size
                ),
                severity = Severity.Info,
                tags = tags(Tag.tallelor, Tag.tallelorApp),
                positive = MessageCallback(
                    app.tallelor.R.string.layout_project_info_actions_queue_end,
                    callback = {
                        AddMultipleProjectsToQueue(this@ProjectsAppBarViewModel).queueSelected()
                    }
                ),
                negative = MessageCallback(
                    android.R.string.cancel,
                    callback = {}
                )
            )
        }.abandon()
    }

    /**
     * The positive callback calls the top-level `deleteSelectedProjects`, imported as
     * `deleteSelection` so it does not resolve to this same member; deletion happens only after
     * the user confirms.
     */
    internal fun deleteSelectedProjects() {
        viewModelScope.launch {
            MainComponent.messageService.push(
                title = assetProvider.getQuantityString(
                    app.tallelor.R.plurals.project_management_confirm_deletion_title,
                    listSelection.size,
                    listSelection.size
                ),
                desc = assetProvider.getQuantityString(
                    app.tallelor.R.plurals.project_management_confirm_deletion,
                    listSelection.size,
                    listSelection.size
                ),
                severity = Severity.Warning,
                tags = tags(Tag.tallelor, Tag.tallelorApp),
                positive = MessageCallback(
                    app.tallelor.R.string.context_menu_delete,
                    callback = {
                        deleteSelection()
                    }
                ),
                negative = MessageCallback(
                    android.R.string.cancel,
                    callback = {}
                )
            )
        }.abandon()
    }

    // endregion

    companion object {
        /**
         * Tag string for the sort button; nothing in this class reads it.
         */
        const val changeOrderButtonTag = "changeOrderButton"
    }
}
