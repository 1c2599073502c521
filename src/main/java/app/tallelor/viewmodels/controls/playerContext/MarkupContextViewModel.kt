/*
 * Builds the app bar shown while items are selected in the player: a close button, an item-count
 * label, two nudge buttons, a details entry, a spacer and a delete entry. Each item is created
 * lazily when initialize first touches it, and selection changes reported by the base class
 * refresh the label. Nudging and deleting go through the current project's command manager, so
 * they do nothing when no project is open.
 */
package app.tallelor.viewmodels.controls.playerContext

import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.DeleteMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeleteRegionCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeselectAllCommand
import app.tallelor.kit.projectManager.commandManager.commands.NudgeSelectionCommand
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem

class MarkupContextViewModel : ContextViewModel() {

    /**
     * Every drawable and colour lookup reads the current activity with !!, so creating an item
     * throws if no activity is present at that moment.
     */
    private val closeButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
            action = ::dismissSelection
        }
    }

    private val label: LabelAppBarItem by lazy {
        createItem<LabelAppBarItem>().apply {
            textSizeEnum = LabelAppBarItem.TextSize.Medium
        }
    }

    private val nudgeLeft: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_prev)!!
            // The second callback moves ten times further than the first: -10 * 1_000L gives a
            // Time of -10,000 against -100,000 for the other.
            gestureListener = (
                NudgeGestureListener(
                    { commandManager?.add(NudgeSelectionCommand(Time(-10 * 1_000L))) },
                    { commandManager?.add(NudgeSelectionCommand(Time(-100 * 1_000L))) }
                )
            )
        }
    }

    private val nudgeRight: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_next)!!
            // Mirrors nudgeLeft with positive offsets of 10,000 and 100,000.
            gestureListener = (
                NudgeGestureListener(
                    { commandManager?.add(NudgeSelectionCommand(Time(10 * 1_000L))) },
                    { commandManager?.add(NudgeSelectionCommand(Time(100 * 1_000L))) }
                )
            )
        }
    }


    private val detailsButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            // The info dialog opens only when a selection exists, but the overflow menu is
            // dismissed either way.
            action = {
                selection?.let { showMarkupInfoDialog(it) }
                dismissOverflowMenu?.invoke()
            }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_info)!!
            text = MainComponent.component.getString(R.string.context_menu_details)
        }
    }

    private val divider: SpaceAppBarItem by lazy {
        createItem<SpaceAppBarItem>()
    }

    private val deleteButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem>().apply {
            action = ::deleteResources
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_delete)!!
            color = ContextCompat.getColorStateList(MainComponent.manager.currentActivity.value!!, R.color.image_button_destroy_text_selector)
            text = MainComponent.component.getString(R.string.context_menu_delete)
        }
    }

    /**
     * Looked up again on every access, so it follows whichever project is current and is null when
     * there is none.
     */
    val commandManager: FeatureCommandManager?
        get() = TallelorKitComponent.tallelorKit.projectManager?.commandManager

    /**
     * Reading each lazy item here is what creates it, so this needs a current activity.
     */
    fun initialize() {
        items = (
            rxMutableListOf<AppBarItem<*, *>>(
                closeButton,
                label,
                nudgeLeft,
                nudgeRight,
                detailsButton,
                divider,
                deleteButton
            )
        )
    }

    override fun onSelectionChange(selection: RxSet<URID>) {
        updateTitle()
    }

    private fun updateTitle() {
        // A null selection counts as zero, so the label shows the zero plural form.
        val itemCount = selection?.size ?: 0
        label.text = (
            MainComponent.resources.getQuantityString(
                R.plurals.item_count,
                itemCount,
                itemCount
            )
        )
    }

    fun deleteResources() {
        dismissOverflowMenu?.invoke()

        commandManager?.apply {
            // The deselect command is first in the batch, so it is added ahead of every deletion.
            val commands = mutableListOf<FeatureCommand>(DeselectAllCommand())
            // A null selection returns before anything is added, not even the deselect. Ids that
            // are neither marks nor regions are dropped, so two marks plus one other resource
            // yield the deselect and two DeleteMarkCommand entries; an empty selection still adds
            // the deselect alone.
            selection?.let {resourceIds ->
                val deleteCommands = resourceIds.mapNotNull { resourceId ->
                    when(resourceId.type) {
                        Resource.resourceTypeFor(Mark::class) -> DeleteMarkCommand(resourceId)
                        Resource.resourceTypeFor(Region::class) -> DeleteRegionCommand(resourceId)
                        else -> null
                    }
                }
                commands.addAll(deleteCommands)
            } ?: return

            // This calls addAll on the command manager received through apply, not on the local
            // list.
            addAll(commands)
        }
    }
}
