/*
 * Keeps a set of queue entry keys for multi-selection and switches the app bar between a default
 * bar (back and navigation buttons, title, playback toggles, repeat cycling, help) and a selection
 * bar (clear, count label, select all, delete). initialize must run first: after super.initialize
 * it wires the help action, seeds the key set from queueManager and shows the default bar. The
 * jobs from createJobs keep that key set in step with queueManager's event flow and refresh the
 * count label whenever listSelection changes. onMultiSelectStateChanged picks which lazily built
 * list is shown. Both lists read config, so they are first built only once initialize has run.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.event.ArrayBeginEvent
import app.tallelor.kit.event.ArrayClearEvent
import app.tallelor.kit.event.ArrayInsertedEvent
import app.tallelor.kit.event.ArrayInsertedManyEvent
import app.tallelor.kit.event.ArrayRemovedEvent
import app.tallelor.kit.event.ArrayRemovedManyEvent
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.util.FlowMutableSet
import app.tallelor.kit.util.FlowSet
import app.tallelor.kit.util.flowMutableSetOf
import app.tallelor.kit.util.kotlinFlow.map
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Selection keys are the UUID keys of queue entries, so a selection can be mapped back to entries
 * through queueManager.
 */
class QueueAppBarViewModel(
    br: KClass<*> = BR::class
) : MultiSelectAppBarViewModel<UUID, QueueAppBarViewModel.Component>(br) {

    /**
     * Supplied through the generated builder; the three help lambdas are attached to long presses
     * on the matching buttons.
     */
    interface Component : BindableViewModel.Config {

        val queueManager: QueueManager

        val conductor: TallelorConductor

        /**
         * When null, no navigation button is built and navigationMenuItem stays null.
         */
        val navigationItem: BadgeButtonAppBarItem.ComponentBuilderInterface?

        val playbackSettings: PlaybackSettings

        val showPOSHelp: () -> Unit

        val showRepeatModeHelp: () -> Unit

        val showFollowQueueSelectionHelp: () -> Unit

        /**
         * When null, the back-arrow button is left out of the default bar.
         */
        val menuCloseAction: (() -> Unit)?

        val helpAction: () -> Unit
    }

    companion object {
        fun builder(): GeneratedQueueAppBarViewModelComponentBuilder =
            GeneratedQueueAppBarViewModelComponentBuilder()
    }

    /**
     * These getters read config on every access instead of caching the value.
     */
    private val playbackSettings
        get() = config.playbackSettings

    private val menuCloseAction
        get() = config.menuCloseAction

    private val helpAction
        get() = config.helpAction

    /**
     * Built on first access, which happens in initialize when its action is assigned, and the same
     * instance is then placed in the default bar.
     */
    private val helpButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            icon = assetProvider.getDrawable(R.drawable.ic_help)
            text = assetProvider.getString(R.string.help_title)
        }
    }

    /**
     * Only initialize and the event job in createJobs write to this set; listItems exposes it
     * read-only.
     */
    private val _listItems: FlowMutableSet<UUID> = flowMutableSetOf(viewModelScope)

    override val listItems: FlowSet<UUID>
        get() = _listItems

    /**
     * Holds the selected keys; the delete button resolves them to queue entries.
     */
    override val listSelection: FlowMutableSet<UUID> =
        flowMutableSetOf(viewModelScope)

    /**
     * Set as a side effect while defaultAppBarItems is built, and only if a navigation item is
     * configured.
     */
    private var navigationMenuItem: BadgeButtonAppBarItem? = null

    /**
     * listOfNotNull drops the optional back and navigation items, so the list holds six to eight
     * entries. The repeat button cycles by ordinal: with three repeat values, ordinal 2 becomes (2
     * + 1) % 3 = 0, wrapping to the first value.
     */
    private val defaultAppBarItems by lazy {
        rxMutableListOf(
            *listOfNotNull(
                menuCloseAction?.let { closeAction ->
                    createItem<ButtonAppBarItem>().apply {
                        // The !! means building this list needs a current activity and a
                        // resolvable drawable.
                        icon = ContextCompat.getDrawable(
                            MainComponent.manager.currentActivity.value!!,
                            R.drawable.ic_arrow_back
                        )!!
                        action = closeAction
                    }
                },
                config.navigationItem?.let { navigationItemConfig ->
                    create<BadgeButtonAppBarItem, BadgeButtonAppBarItem.Component>(navigationItemConfig) {
                        icon = assetProvider.getDrawable(R.drawable.ic_menu)
                        // The label refers to the outer view model so the item is stored there,
                        // not on the item itself.
                        this@QueueAppBarViewModel.navigationMenuItem = this
                    }
                },
                createItem<LabelAppBarItem>().apply {
                    // Fixed fill keeps the title at its own width rather than stretching it.
                    text = MainComponent.component.getString(R.string.queue_help_title)
                    fillType = AppBarItem.FillType.Fixed
                },
                createItem<SpaceAppBarItem>(),
                create<ToggleButtonAppBarItem, ToggleButtonAppBarItem.Config>(
                    ToggleButtonAppBarItem.builder()
                        .icon(assetProvider.getDrawable(R.drawable.ic_pause_at_end))
                        .iconEnabled(assetProvider.getDrawable(R.drawable.ic_pause_at_end_enabled))
                        .pressAction(playbackSettings::transitionPause::set)
                        .longPressAction(config.showPOSHelp)
                        .isCheckedFlow(playbackSettings.flowableForProperty(PlaybackSettings::transitionPause))
                ),
                create<MultiStateButtonAppBarItem, MultiStateButtonAppBarItem.Component>(
                    MultiStateButtonAppBarItem.builder()
                        .ordinalFlow(
                            playbackSettings.flowableForProperty(PlaybackSettings::repeatState)
                                .map(computeScope) { it.ordinal }
                        )
                        .pressAction { playbackSettings.repeatState = PlaybackSettings.Repeat.values()[(it + 1) % PlaybackSettings.Repeat.values().size] }
                        .longPressAction(config.showRepeatModeHelp)
                        .assetProvider(config.assetProvider)
                        .build()
                ) {
                    // Icons are read from a typed array resource; mapNotNull skips slots with no
                    // drawable, so the icons line up with the repeat ordinals only if every slot
                    // holds one.
                    val repeatStateIcons =
                        MainComponent.manager.context.resources.obtainTypedArray(R.array.queue_repeat_icon)
                    icons = try {
                        (0 until repeatStateIcons.length()).mapNotNull { index ->
                            repeatStateIcons.getDrawable(index)
                        }.toTypedArray()
                    } finally {
                        // Recycled in finally so the typed array is released even if reading a
                        // drawable throws.
                        repeatStateIcons.recycle()
                    }

                    val repeatStateTint =
                        MainComponent.manager.context.resources.obtainTypedArray(R.array.queue_repeat_tint)
                    // Slots without a value are filtered out, so if slot 1 were empty the result
                    // would be [tint0, tint2] and the later tints would shift down one index.
                    tints = try {
                        (0 until repeatStateTint.length()).filter { index ->
                            repeatStateTint.hasValue(index)
                        }.map { index ->
                            repeatStateTint.getColor(index, 0)
                        }.toIntArray()
                    } finally {
                        // Released in finally, as with the icon array.
                        repeatStateTint.recycle()
                    }
                },
                helpButton,
                create<ToggleButtonAppBarItem, ToggleButtonAppBarItem.Config>(
                    ToggleButtonAppBarItem.builder()
                        .text(assetProvider.getString(R.string.help_appbar_follow_queue_selection_short_title))
                        .icon(assetProvider.getDrawable(R.drawable.ic_lists))
                        .iconEnabled(assetProvider.getDrawable(R.drawable.ic_lists))
                        .isCheckedFlow(playbackSettings.flowableForProperty(PlaybackSettings::followQueueSelection))
                        .pressAction { playbackSettings.followQueueSelection = it }
                        .longPressAction(config.showFollowQueueSelectionHelp)
                )
            ).toTypedArray()
        )

    }

    /**
     * Shown in both the All and Some selection states.
     */
    private val selectionAppBarItems by lazy {
        rxMutableListOf(
            createItem<ButtonAppBarItem>().apply {
                icon = ContextCompat.getDrawable(
                    MainComponent.manager.currentActivity.value!!,
                    R.drawable.ic_close
                )!!
                // Clearing the selection is expected to move the state back to Normal through
                // onMultiSelectStateChanged.
                action = ::clearSelection
            },
            itemsLabel,
            createItem<ButtonAppBarItem>().apply {
                icon = ContextCompat.getDrawable(
                    MainComponent.manager.currentActivity.value!!,
                    R.drawable.ic_select_all
                )!!
                action = ::selectAll
            },
            createItem<SpaceAppBarItem>(),
            createItem<ButtonAppBarItem>().apply {
                icon = ContextCompat.getDrawable(
                    MainComponent.manager.currentActivity.value!!,
                    R.drawable.ic_delete
                )!!
                // The deletion runs as a coroutine in viewModelScope on the main dispatcher.
                action = {
                    // Runs in the delete button's own scope
                    viewModelScope.launch(Dispatchers.Main) {
                        val config = this@QueueAppBarViewModel.config
                        // Keys are resolved to entries before the selection is cleared, since
                        // clearing first would leave nothing to resolve. mapNotNull drops keys
                        // with no entry in queueManager.
                        val selectedEntries = listSelection.mapNotNull {
                            config.queueManager[it]
                        }.toSet()
                        // The selection is cleared before dequeue, so the bar leaves the selection
                        // state before the queue events arrive.
                        clearSelection()
                        config.conductor.dequeue(selectedEntries)
                    }
                }
            }
        )
    }

    /**
     * Its text is set only by the selection job in createJobs.
     */
    private val itemsLabel by lazy {
        createItem<LabelAppBarItem>().apply {
            fillType = AppBarItem.FillType.Fixed
            textSizeEnum = LabelAppBarItem.TextSize.Medium
        }
    }

    /**
     * super.initialize comes first, because the steps below read config and the lazy items that
     * depend on it.
     */
    override fun initialize(config: QueueAppBarViewModel.Component) {
        super.initialize(config)

        helpButton.action = helpAction
        // Seeds the key set from the current queue; later changes come through the event flow in
        // createJobs.
        _listItems.addAll(
            config.queueManager
                .map { entry -> entry.key }
        )
        // Set before items so the cap is in place when the default list is assigned.
        maxItems = 6
        items = defaultAppBarItems
    }

    override fun onMultiSelectStateChanged(state: MultiSelectAppBarViewModel.State) {
        // Normal shows the default bar, and both selection states share the selection bar.
        items = when (state) {
            MultiSelectAppBarViewModel.State.Normal -> defaultAppBarItems
            MultiSelectAppBarViewModel.State.All,
            MultiSelectAppBarViewModel.State.Some -> selectionAppBarItems
        }
    }

    /**
     * Adds two jobs to the superclass jobs, both launched in viewModelScope.
     */
    override fun createJobs(): List<Job> {
        return super.createJobs() + listOf(
            config.queueManager.eventFlow.onEach { event ->
                when (event) {
                    is ArrayBeginEvent -> {
                        // A begin event replaces the whole contents: clearing before adding drops
                        // keys that are no longer in the queue.
                        _listItems.clear()
                        _listItems.addAll(
                            event.elements.map { entry -> entry.key }
                        )
                    }
                    is ArrayClearEvent -> _listItems.clear()
                    is ArrayInsertedEvent -> _listItems.add(event.element.key)
                    is ArrayInsertedManyEvent -> _listItems.addAll(event.elements.map { entry -> entry.key })
                    is ArrayRemovedEvent -> _listItems.remove(event.element.key)
                    is ArrayRemovedManyEvent -> _listItems.removeAll(event.events.map { removed -> removed.element.key })
                    // A move keeps the same keys.
                    else -> {}
                }
            }.launchIn(viewModelScope),
            listSelection.onChange.onEach {
                // The selection size is passed twice, once to choose the plural form and once as
                // the format argument.
                itemsLabel.text = MainComponent.resources.getQuantityString(
                    R.plurals.item_count,
                    listSelection.size,
                    listSelection.size
                )
            }.launchIn(viewModelScope),
        )
    }
}
