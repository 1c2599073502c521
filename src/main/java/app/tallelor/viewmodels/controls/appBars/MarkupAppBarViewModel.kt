/*
 * Drives the markup screen's top app bar, which switches between a three-item default bar (back,
 * spacer, help) and a seven-item selection bar whenever marks or regions are selected. The host
 * must call initialize before the bar is first highlighted, because the lazily built selection
 * list reads the two lateinit actions. Selection buttons either queue commands on the project's
 * command manager (deselect, delete) or start looping on the main dispatcher. updateColourSelector
 * keeps the colour picker in step with the shared colour of the selected marks. Icons are loaded
 * lazily, so the current activity must hold a value when each list is first built.
 */
package app.tallelor.viewmodels.controls.appBars

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeleteMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeleteRegionCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeselectAllCommand
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem

import app.tallelor.viewmodels.controls.playerContext.MarksContextViewModel

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MarkupAppBarViewModel(
    br: KClass<*> = BR::class,
) : AppBarViewModel(br) {

    /**
     * Both are read only when the selection list is first built, and reading either before
     * initialize throws.
     */
    private lateinit var selectAllAction: () -> Unit
    private lateinit var loopSelectionLongPressAction: () -> Unit

    /**
     * Assigning the back and help actions builds those buttons here, so an activity must be
     * current when this is called.
     */
    fun initialize(
        closeAction: () -> Unit,
        selectAllAction: () -> Unit,
        helpAction: () -> Unit,
        loopSelectionLongPressAction: () -> Unit,
    ) {
        backButton.action = closeAction
        helpButton.action = helpAction
        this.loopSelectionLongPressAction = loopSelectionLongPressAction
        this.selectAllAction = selectAllAction
    }

    /**
     * Starts on the default bar, as if nothing were selected.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        updateAppBarWithSelectedItemsCount()
    }

    /**
     * For example, 2 selects the highlighted bar, sets maxItems to 7 and gives the plural label a
     * quantity of 2; 0 or a negative count falls back to the default bar with maxItems 3.
     */
    fun updateAppBarWithSelectedItemsCount(selectedItemsSize: Int = 0) {
        isHighlighted = selectedItemsSize > 0
        maxItems = if(isHighlighted) 7 else 3
        items = if (isHighlighted) selectionAppBarItems else defaultAppBarItems
        // The label is built and updated even when the default bar is shown, so its text is
        // already correct when a selection appears.
        itemsLabel.text = MainComponent.resources.getQuantityString(
            R.plurals.item_count,
            selectedItemsSize,
            selectedItemsSize
        )
    }

    /**
     * A nonzero count leaves the current bar untouched and only makes help visible; a count of
     * zero collapses to the default bar and hides help.
     */
    fun updateAppBarWithItemsCount(numberOfItems: Int) {
        if (numberOfItems == 0) {
            isHighlighted = false
            items = defaultAppBarItems
        }
        helpButton.visualState = if (numberOfItems == 0) AppBarItem.VisualState.Hidden else AppBarItem.VisualState.Normal
    }

    /**
     * The bar resets to its default state even when there is no project manager to queue the
     * deselect on.
     */
    fun clearSelection(){
        MainComponent.tallelorKit.projectManager?.let { projectManager ->
            projectManager.commandManager?.add(DeselectAllCommand())
        }
        updateAppBarWithSelectedItemsCount()
    }

    /**
     * The selection is copied to a list, so the ids given to the delete commands don't follow
     * later changes to activeSelection; the deselect is queued first, ahead of every delete. Ids
     * that are neither marks nor regions are dropped.
     */
    internal fun removeSelection() {
        val selection = MainComponent.tallelorKit.projectManager
            ?.project?.markup?.activeSelection?.toList() ?: return
        MainComponent.tallelorKit.projectManager?.commandManager?.addAll(
            listOf<FeatureCommand>(DeselectAllCommand()) + selection.mapNotNull { urid ->
                when (urid.type) {
                    Resource.resourceTypeFor<Mark>() -> DeleteMarkCommand(urid)
                    Resource.resourceTypeFor<Region>() -> DeleteRegionCommand(urid)
                    else -> null
                }
            })
    }

    /**
     * The overflow menu is closed even when looping is skipped because auto-looping is on or no
     * project is open.
     */
    internal fun loopSelection() {
        dismissOverflowMenu?.invoke()
        val projectManager = MainComponent.tallelorKit.projectManager ?: return
        if (projectManager.project.markup.autoLoopingEnabled) return
        // Runs in viewModelScope, so an unfinished loop call is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.Main) {
            MarksContextViewModel.loopSelection(
                projectManager,
                MainComponent.resourceManager,
                MainComponent.messageService
            )
        }
    }

    private val backButton by lazy {
        createItem<ButtonAppBarItem>().apply{
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_arrow_back)!!
        }
    }

    private val helpButton by lazy {
        createItem<ButtonAppBarItem>().apply{
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_help)!!
        }
    }

    private val defaultAppBarItems by lazy {
        rxMutableListOf<AppBarItem<*, *>>(
            backButton,
            createItem<SpaceAppBarItem>(),
            helpButton
        )
    }

    /**
     * The initial text counts the current selection, with a missing selection treated as empty
     * (quantity 0).
     */
    private val itemsLabel by lazy {
        createItem<LabelAppBarItem>().apply {
            text = MainComponent.tallelorKit.projectManager?.project?.markup?.activeSelection.orEmpty()
                .size.let { numberOfItems ->
                    MainComponent.resources.getQuantityString(
                        R.plurals.item_count,
                        numberOfItems,
                        numberOfItems
                    )
                }
            textSizeEnum = LabelAppBarItem.TextSize.Medium
            fillType = AppBarItem.FillType.Fixed
        }
    }

    /**
     * Built once, on the first highlighted update; the select-all and long-press actions are
     * captured at that moment, so later initialize calls don't reach these buttons.
     */
    private val selectionAppBarItems by lazy {
        val closeButton = createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
            action = ::clearSelection
        }
        val selectAllButton = createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_select_all)!!
            action = selectAllAction
        }
        val switchColorSelectorItem = createItem<ColorSelectorAppBarItem>().apply {
            // Read once, because this list is built lazily a single time; only the initial
            // visibility below uses this value, and updateColourSelector keeps it current.
            val activeSelection = MainComponent.tallelorKit.projectManager
                ?.project?.markup?.activeSelection
            // This only queues a main-thread job, and that job finds the selector through items,
            // so it can only locate this item once items holds the selection list.
            updateColourSelector()
            // Only marks in the selection are recoloured; regions are filtered out before the
            // lookup.
            onColorIndexChange = { colorIndex ->
                viewModelScope.launch(Dispatchers.Main) {
                    MainComponent.tallelorKit.projectManager
                        ?.project?.markup?.activeSelection?.filter { urid ->
                            urid.type == Resource.resourceTypeFor<Mark>()
                        }?.map {
                        TallelorUiComponent.resourceManager.get(Mark::class, it)
                    }?.forEach {
                        it.themeColorIndex = colorIndex
                    }
                }
            }
            fillType = AppBarItem.FillType.Fixed
            fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT
            // Colours can only be picked when every selected item is a mark
            visualState = when {
                activeSelection == null -> AppBarItem.VisualState.Hidden
                // For example, two marks plus one region hide the selector.
                activeSelection.firstOrNull { urid ->
                    urid.type != Resource.resourceTypeFor<Mark>()
                } != null -> AppBarItem.VisualState.Hidden
                else -> AppBarItem.VisualState.Normal
            }
        }
        val loopSelection = createItem<ButtonAppBarItem>().apply {
            // Qualified so that it names the method rather than the local value being declared
            // here.
            action = this@MarkupAppBarViewModel::loopSelection
            longPressAction = loopSelectionLongPressAction
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_loop_selection)!!
            text = MainComponent.component.getString(R.string.context_menu_loop_selected)
        }
        val removeSelection = createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_delete)!!
            action = ::removeSelection
        }
        // The order here is the left-to-right order of the bar, seven items to match maxItems 7.
        rxMutableListOf<AppBarItem<*, *>>(
            closeButton,
            itemsLabel,
            selectAllButton,
            createItem<SpaceAppBarItem>(),
            switchColorSelectorItem,
            loopSelection,
            removeSelection
        )
    }

    // Shows the shared colour of the selected marks, or -1 when there is none
    fun updateColourSelector(): Job = viewModelScope.launch(Dispatchers.Main) {
        // The default bar has no colour selector, and first would throw if no item matched, so the
        // lookup is done only while highlighted.
        if (isHighlighted == false) return@launch
        val activeSelection = MainComponent.tallelorKit.projectManager
            ?.project?.markup?.activeSelection
        val colorSelectorItem = items?.first { it is ColorSelectorAppBarItem }
                as ColorSelectorAppBarItem
        colorSelectorItem.visualState = when {
            activeSelection == null -> AppBarItem.VisualState.Hidden
            activeSelection.firstOrNull { urid ->
                urid.type != Resource.resourceTypeFor<Mark>()
            } != null -> AppBarItem.VisualState.Hidden
            else -> AppBarItem.VisualState.Normal
        }
        // Nothing selected means there is no colour to show.
        if (activeSelection.isNullOrEmpty()) {
            colorSelectorItem.themeColorIndex = -1
            return@launch
        }
        // A mixed selection such as two marks and a region shows no colour, matching the hidden
        // state set above.
        if (activeSelection.firstOrNull { urid ->
                urid.type != Resource.resourceTypeFor<Mark>()
            } != null) {
            colorSelectorItem.themeColorIndex = -1
            return@launch
        }
        val marks = activeSelection.map {
            TallelorUiComponent.resourceManager.get(Mark::class, it)
        }
        // For example, marks with indices 2, 2, 2 show 2, while 2 and 3 show -1.
        val colorIndex = marks.first().themeColorIndex
        for (mark in marks) {
            if (mark.themeColorIndex != colorIndex) {
                colorSelectorItem.themeColorIndex = -1
                return@launch
            }
        }
        // The clamp keeps the index within the palette: with six colours (lastIndex 5), a stored
        // index of 9 shows as 5.
        colorSelectorItem.themeColorIndex =
            MathUtils.clamp(colorIndex, -1, colorSelectorItem.themeColors.lastIndex)
    }
}
