/*
 * Builds the app-bar items shown while regions are selected and wires each one to project actions.
 * Calling initialize fills the items list, which reads every lazy item and so builds it, binding
 * it to this view model as parent and loading drawables from the current activity. Actions go
 * through the command manager of whichever project is open when the action runs. A selection
 * change reloads the project's regions on the main dispatcher and refreshes the count label.
 * Meanwhile setupBindings keeps the segmented focus control in step with PseudoLoopSelection.focus
 * until cleanBindings clears that subscription.
 */
package app.tallelor.viewmodels.controls.playerContext

import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.DeleteSelectionCommand
import app.tallelor.kit.projectManager.commandManager.commands.NudgeSelectionCommand
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RegionsContextViewModel : ContextViewModel() {

    /**
     * Holds the focus subscription made in setupBindings; both setupBindings and cleanBindings
     * clear it.
     */
    private val disposeBag = SafeCompositeDisposable()

    // Setting
    private val closeButton: ButtonAppBarItem by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            // The !! calls throw if no activity is current, or the drawable is absent, when this
            // lazy property is first read.
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_close)!!
            this.action = this@RegionsContextViewModel::dismissSelection
        }
    }

    private val label: LabelAppBarItem by lazy {
        create(LabelAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            textSizeEnum = LabelAppBarItem.TextSize.Medium
            fillType = AppBarItem.FillType.Fixed
        }
    }

    private val focusSegmentButton: SegmentedAppBarItem by lazy {
        create(SegmentedAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            // Maps by ordinal, so RegionFocus and Selection entries must keep matching order;
            // focus ordinal 1 (Loop) picks the second Selection entry.
            selection =  SegmentedAppBarItem.Selection.entries[PseudoLoopSelection.focus.ordinal]
            // The handler maps the chosen segment back to RegionFocus by the same ordinal rule.
            handler = {
                PseudoLoopSelection.focus = RegionFocus.entries[it.ordinal]
            }

            iconLeft = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_begin_region)!!
            iconMiddle = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_loop)!!
            iconRight = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_end_region)!!
        }
    }

    private val nudgeLeft: ButtonAppBarItem by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_prev)!!
            // The second callback nudges by Time(-100000L), ten times the first callback's
            // Time(-10000L). When no project manager exists, commandManager is null and no command
            // is added.
            gestureListener = NudgeGestureListener({
                commandManager?.add(NudgeSelectionCommand(Time(-10000L)))
            }, {
                commandManager?.add(NudgeSelectionCommand(Time(-100000L)))
            })
        }
    }

    private val nudgeRight: ButtonAppBarItem by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_seek_next)!!
            // Mirrors nudgeLeft with positive offsets, 10000 for the first callback and 100000 for
            // the second.
            gestureListener = NudgeGestureListener({
                commandManager?.add(NudgeSelectionCommand(Time(10000L)))
            }, {
                commandManager?.add(NudgeSelectionCommand(Time(100000L)))
            })
        }
    }

    private val detailsButton: ButtonAppBarItem by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            // The details dialog opens only when a selection exists, but the overflow menu is
            // dismissed either way.
            this.action = {
                selection?.let {
                    showMarkupInfoDialog(it)
                }
                dismissOverflowMenu?.invoke()
            }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_info)!!
            text = MainComponent.component.getString(R.string.context_menu_details)
        }
    }

    private val divider: SpaceAppBarItem by lazy {
        create(SpaceAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }
    }

    private val padding: SpaceAppBarItem by lazy {
        create(SpaceAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            fillType = AppBarItem.FillType.Fixed
        }
    }

    private val deleteButton: ButtonAppBarItem by lazy {
        create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) {
            bindParent(this@RegionsContextViewModel)
        }.apply {
            // With no open project, commandManager is null, so nothing is deleted, yet the menu
            // still closes.
            this.action = {
                commandManager?.add(DeleteSelectionCommand())
                dismissOverflowMenu?.invoke()
            }
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_delete)!!
            color = ContextCompat.getColorStateList(MainComponent.manager.currentActivity.value!!, R.color.image_button_destroy_text_selector)
            text = MainComponent.component.getString(R.string.context_menu_delete)
        }
    }

    // State

    private var regions : List<Region> = listOf()

    fun initialize() {
        maxItems = 8

        // Reading each lazy property here builds it, so this call needs a current activity. The
        // same divider instance is listed twice, giving eleven entries against maxItems of 8.
        items = rxMutableListOf(
            closeButton,
            label,

            padding,

            focusSegmentButton,

            divider,

            nudgeLeft,
            nudgeRight,

            detailsButton,
            divider,

            deleteButton
        )
    }

    // Context

    private val projectManager: ProjectManager?
        get() = TallelorKitComponent.tallelorKit.projectManager

    /**
     * Recomputed on every read through projectManager, so it follows the current project and is
     * null when there is none.
     */
    internal val commandManager: FeatureCommandManager?
        get() = projectManager?.commandManager

    /**
     * Counts the base-class selection rather than a passed value; three selected URIDs pick the
     * plural form for 3. A null selection leaves the label unchanged.
     */
    private fun updateTitle() {
        val selection = selection ?: return
        label.text = MainComponent.resources.getQuantityString(R.plurals.item_count, selection.size, selection.size)
    }

    override fun onSelectionChange(selection: RxSet<URID>) {
        // Runs on the main dispatcher so the label update happens on the UI thread; the !! throws
        // inside the coroutine when no project manager exists.
        GlobalScope.launch(Dispatchers.Main) {
            val projectManager = TallelorKitComponent.tallelorKit.projectManager!!
            val regions : List<URID> = projectManager.project.markup.regions
            // Resolves the project's region URIDs into Region objects, replacing the list loaded
            // on the previous change.
            this@RegionsContextViewModel.regions = MainComponent.resourceManager.getAll(Region::class, regions).toList()

            updateTitle()
        }
    }

    override fun setupBindings() {
        super.setupBindings()

        // Clearing first keeps repeated setupBindings calls from stacking duplicate focus
        // subscriptions.
        disposeBag.clear()

        PseudoLoopSelection.subscribe(PseudoLoopSelection::focus, disposeBag) {
            // Explicit mapping that matches the ordinal order the handler relies on: Start to
            // LEFT, Loop to MIDDLE, End to RIGHT.
            focusSegmentButton.selection = when(it) {
                RegionFocus.Start -> SegmentedAppBarItem.Selection.LEFT
                RegionFocus.Loop -> SegmentedAppBarItem.Selection.MIDDLE
                RegionFocus.End -> SegmentedAppBarItem.Selection.RIGHT
            }
        }

    }


    fun cleanBindings() {
        disposeBag.clear()
    }
}
