/*
 * Builds the context app bar shown while marks are selected, with close, count label, nudge, loop,
 * details and delete entries that are created lazily and bound to this view model. `initialize`
 * must run first, since it sets the loop long-press action and fills `items`. `setupBindings`
 * follows the current project manager and, through its markup, the auto-loop flag that disables
 * the loop button; `cleanBindings` assigns null to both subscriptions. Actions turn the current
 * selection into commands on the project's command manager. The companion `loopSelection` works
 * out the loop range from the selected marks and regions.
 */
package app.tallelor.viewmodels.controls.playerContext

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.model.Markup
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeleteMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeselectAllCommand
import app.tallelor.kit.projectManager.commandManager.commands.MoveMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App bar context for mark selections, built on `ContextViewModel`, which supplies `selection`,
 * `config`, `items` and `dismissOverflowMenu`.
 */
class MarksContextViewModel : ContextViewModel() {
    private val closeButton by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            // Each lazy body runs on first access, so a current activity must exist at that moment
            // or the `!!` throws.
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
            action = { dismissSelection() }
        }
    }
    private val label by lazy {
        create(LabelAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            textSizeEnum = LabelAppBarItem.TextSize.Medium
        }
    }
    private val nudgeLeft by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_prev)!!
            // `performNudge` adds the amount to microseconds, so these callbacks move marks by
            // 10000 µs (10 ms) and 100000 µs (100 ms) to the left; which gesture triggers which is
            // up to `NudgeGestureListener`.
            gestureListener = NudgeGestureListener(
                { performNudge(-10000L) },
                { performNudge(-100000L) }
            )
        }
    }
    private val nudgeRight by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_next)!!
            // Mirror of `nudgeLeft` with positive amounts, e.g. a mark at 2,000,000 µs moves to
            // 2,010,000 or 2,100,000.
            gestureListener = NudgeGestureListener(
                { performNudge(10000L) },
                { performNudge(100000L) }
            )
        }
    }
    internal val loopSelectionButton by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            action = { loopSelection() }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_loop_selection)!!
            text = MainComponent.component.getString(R.string.context_menu_loop_selected)
        }
    }
    private val detailsButton by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            // The dialog opens only when a selection exists, but the overflow menu is dismissed in
            // either case.
            action = {
                selection?.let { showMarkupInfoDialog(it) }
                dismissOverflowMenu?.invoke()
            }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_info)!!
            text = MainComponent.component.getString(R.string.context_menu_details)
            // Details stay available whatever the auto loop setting; only loopSelectionButton
            // follows auto loop changes through the subscription.
            visualState = AppBarItem.VisualState.Normal
        }
    }
    private val divider by lazy {
        create(SpaceAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }
    }
    private val deleteButton by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@MarksContextViewModel)
        }.apply {
            action = { deleteResources() }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_delete)!!
            // Uses a colour state list rather than a single colour, so the tint can vary with the
            // button's state.
            color = ContextCompat.getColorStateList(MainComponent.manager.currentActivity.value!!, R.color.image_button_destroy_text_selector)
            text = MainComponent.component.getString(R.string.context_menu_delete)
        }
    }

    /**
     * Sets the loop button's long-press action and builds the item list; call it before the bar is
     * shown, because the lazy items are first created here.
     */
    fun initialize(loopSelectionLongPressAction: () -> Unit) {
        loopSelectionButton.longPressAction = loopSelectionLongPressAction
        maxItems = 7
        // Nine entries against a `maxItems` of 7, and `divider` is one instance listed twice.
        items = rxMutableListOf(
            closeButton,
            label,
            nudgeLeft,
            nudgeRight,
            loopSelectionButton,
            detailsButton,
            divider,
            deleteButton,
            divider
        )
    }

    /**
     * Both fields are cleared only by `cleanBindings`, which assigns null to them.
     */
    private var projectDisposable: Disposable? by SafeDisposable()
    private var autoLoopDisposable: Disposable? by SafeDisposable()

    override fun setupBindings() {
        super.setupBindings()

        // Each new project manager replaces `autoLoopDisposable`; when `tryGet` yields no project,
        // the markup is null and the field becomes null.
        projectDisposable = TallelorKitComponent.tallelorKit
            .projectManagerObservable
            .subscribe {
                val markup = it.tryGet()?.project?.markup
                autoLoopDisposable = markup
                    ?.subscribe(Markup::autoLoopingEnabled) {
                        // Auto looping on disables the loop button, and auto looping off restores
                        // it to Normal.
                        loopSelectionButton.visualState = if (it) AppBarItem.VisualState.Disabled else AppBarItem.VisualState.Normal
                    }
            }
    }

    fun cleanBindings() {
        projectDisposable = null
        autoLoopDisposable = null
    }

    override fun onSelectionChange(selection: RxSet<URID>) {
        updateTitle()
    }

    private fun updateTitle() {
        // A null selection counts as 0, so the label shows the zero form of the plural.
        val selection = selection?.size ?: 0
        label.text = MainComponent.resources.getQuantityString(R.plurals.item_count, selection, selection)
    }

    private val projectManager get() = TallelorKitComponent.tallelorKit.projectManager
    /**
     * Compares with `== true` so that a missing project manager, project or markup all count as
     * auto looping off.
     */
    private val autoLoopEnabled get() = projectManager?.project?.markup?.autoLoopingEnabled == true

    internal fun loopSelection() {
        dismissOverflowMenu?.invoke()
        // Repeats the button's disabled rule so that direct callers are also blocked while auto
        // looping is on.
        if (autoLoopEnabled) return
        viewModelScope.launch(Dispatchers.Main) {
            // The project manager is read again inside the coroutine, and the launch stops if none
            // is present.
            val projectManager = this@MarksContextViewModel.projectManager ?: return@launch
            loopSelection(projectManager, MainComponent.resourceManager, MainComponent.messageService)
        }
    }

    internal fun deleteResources() {
        dismissOverflowMenu?.invoke()
        // Sends a deselect followed by one delete per selected URID in a single `addAll`. A null
        // selection makes the inline `return` leave `deleteResources` before `addAll` runs.
        projectManager?.commandManager?.addAll(
            mutableListOf<FeatureCommand>(DeselectAllCommand()).apply {
                (selection ?: return).forEach { add(DeleteMarkCommand(it)) }
            }
        )
    }

    /**
     * Queues one `MoveMarkCommand` per selected URID that resolves to a Mark. Lookups that throw a
     * RuntimeException are skipped, so other selected items stay where they are.
     */
    internal fun performNudge(amount: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            val selection = selection ?: return@launch
            val commandManager = projectManager?.commandManager ?: return@launch
            selection.forEach { urid ->
                val resourceManager = MainComponent.resourceManager
                val mark = try {
                    resourceManager[Mark::class, urid]
                } catch (e: RuntimeException) {
                    null
                }
                if (mark != null)
                    commandManager.add(
                        MoveMarkCommand(
                            mark = mark,
                            toPosition = Time(mark.position.microseconds + amount)
                        )
                    )
            }
            // Refreshes the count label once after all moves have been queued.
            updateTitle()
        }.abandon()
    }

    companion object {
        /**
         * Static so that other callers can pass their own dependencies. It runs on Main, and each
         * exit leaves without adding a command when nothing usable is selected.
         */
        suspend fun loopSelection(
            projectManager: ProjectManager,
            resources: ResourceProvider,
            messageService: MessageService
        ) = withContext(Dispatchers.Main) {
            val selection = projectManager.project.markup.activeSelection

            if (selection.isEmpty()) return@withContext

            // Each URID is tried as a Mark and as a Region, and lookups that throw are dropped, so
            // a URID counts only for the types that resolve.
            val selectedMarks = selection.mapNotNull {
                try {
                    resources[Mark::class, it]
                } catch (e: RuntimeException) {
                    null
                }
            }

            val selectedRegions = selection.mapNotNull {
                try {
                    resources[Region::class, it]
                } catch (e: RuntimeException) {
                    null
                }
            }

            if (selectedMarks.isEmpty() && selectedRegions.isEmpty()) return@withContext

            // `min` starts at the project duration and `max` at 0, so any selected position
            // narrows them. In the single-mark case `min` is still the duration and acts as the
            // loop end fallback.
            var min = projectManager.project.transport.duration
            var max = Time(0)

            when {
                // Deal with just one marker case:
                // We just set markerA=selected Marker and markerB=nextMarker, or end, if none
                selectedMarks.size == 1 && selectedRegions.isEmpty() -> {
                    val selectedMark = selectedMarks[0]

                    // The strict `>` skips marks at the same position. Example: with marks at 1 s,
                    // 3 s and 5 s, selecting 3 s loops from 3 s to 5 s, while selecting 5 s loops
                    // from 5 s to the project end.
                    val afterSelectedMark = resources
                        .getAll(Mark::class)
                        .sorted()
                        .firstOrNull { it.position > selectedMark.position }


                    projectManager.commandManager.add(
                        SetLoopPositionCommand(
                            positionA = selectedMark.position,
                            positionB = afterSelectedMark?.position ?: min
                        )
                    )
                }
                else -> {
                    // Spans from the earliest mark position or region `positionA` to the latest
                    // mark position or region `positionB`. Example: a mark at 2 s and a region
                    // from 4 s to 6 s give a loop from 2 s to 6 s. One region alone gives its own
                    // A to B.
                    selectedMarks.forEach {
                        if (it.position < min)
                            min = it.position
                        if (it.position > max)
                            max = it.position
                    }

                    selectedRegions.forEach {
                        if (it.positionA < min)
                            min = it.positionA
                        if (it.positionB > max)
                            max = it.positionB
                    }

                    // One command sets both loop ends together.
                    projectManager.commandManager.add(
                        SetLoopPositionCommand(min, max)
                    )
                }

            }
        }
    }
}
