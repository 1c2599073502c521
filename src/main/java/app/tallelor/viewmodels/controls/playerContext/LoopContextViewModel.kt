/*
 * Builds and runs the app bar for loop editing: seven lazily created items that either send loop
 * commands to the current project's command manager or read and write the shared
 * PseudoLoopSelection focus. initialize must run first: it sets the shift buttons' long-press
 * actions and installs all items, which creates them. setupBindings then keeps the two shift
 * buttons in step with the project's auto-looping flag and the segmented control in step with the
 * focus. cleanBindings sets the three subscription properties back to null.
 */
package app.tallelor.viewmodels.controls.playerContext

import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Markup
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.NudgeLoopHandlesCommand
import app.tallelor.kit.projectManager.commandManager.commands.ShiftLoopHandlesLeftCommand
import app.tallelor.kit.projectManager.commandManager.commands.ShiftLoopHandlesRightCommand
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.kit.util.rxSetOf
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.SegmentedAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import io.reactivex.Observable
import java.util.Optional

class LoopContextViewModel: ContextViewModel() {

    // region Attributes

    // MARK: - Code Source -------------------------------------------------------------------------

    private var projectDisposable by SafeDisposable()
    /**
     * Replaced on every project manager emission in setupBindings, and set to null when the
     * emission has no project markup.
     */
    private var autoLoopDisposable by SafeDisposable()
    private var focusDisposable by SafeDisposable()

    // MARK: - UI Elements -------------------------------------------------------------------------

    private val closeButton by lazy {
        // Every item is created with this view model's config and bound to it as parent.
        create<ButtonAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            // Runs on first access of the item and needs a current activity, since both `!!` throw
            // when there is no activity or no drawable.
            icon = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_close)!!
            }
            action = this@LoopContextViewModel::dismissSelection
        }
    }

    private val focusSegmentButton by lazy {
        create<SegmentedAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            // Converts between the two enums by ordinal, here and in the handler. This works only
            // if SegmentedAppBarItem.Selection and RegionFocus list their entries in the same
            // order as the explicit mapping in onSelectionChange.
            selection = SegmentedAppBarItem.Selection.entries[PseudoLoopSelection.focus.ordinal]
            handler = { PseudoLoopSelection.focus = RegionFocus.entries[it.ordinal] }

            iconLeft = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_begin_region)!!
            }
            iconMiddle = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_loop)!!
            }
            iconRight = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_end_region)!!
            }
        }
    }

    private val space by lazy {
        create<SpaceAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }
    }

    private val nudgeLeft by lazy {
        create<ButtonAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            icon = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_seek_prev)!!
            }
            // The two callbacks nudge the loop handles left by 10000 and 100000 Time units. A call
            // does nothing when no project manager is open, because of the null-safe
            // commandManager.
            gestureListener = NudgeGestureListener(
                { commandManager?.add(NudgeLoopHandlesCommand(Time(-10000L))) },
                { commandManager?.add(NudgeLoopHandlesCommand(Time(-100000L))) }
            )
        }
    }

    private val nudgeRight by lazy {
        create<ButtonAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            icon = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_seek_next)!!
            }
            // Mirrors nudgeLeft with positive offsets, so the handles move right by the same
            // amounts.
            gestureListener = NudgeGestureListener(
                { commandManager?.add(NudgeLoopHandlesCommand(Time(10000L))) },
                { commandManager?.add(NudgeLoopHandlesCommand(Time(100000L))) }
            )
        }
    }

    private val shiftLeftButton by lazy {
        create<ButtonAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            icon = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_skip_previous)!!
            }
            action = { commandManager?.add(ShiftLoopHandlesLeftCommand()) }
            // This is only the initial state, read once when the item is created. Later changes
            // come from the markup subscription in setupBindings.
            visualState = if (autoLoopEnabled) AppBarItem.VisualState.Disabled else AppBarItem.VisualState.Normal
        }
    }

    private val shiftRightButton by lazy {
        create<ButtonAppBarItem, BindableViewModel.Config>(config) {
            bindParent(this@LoopContextViewModel)
        }.apply {
            icon = MainComponent.manager.currentActivity.value!!.let {
                ContextCompat.getDrawable(it, R.drawable.ic_skip_next)!!
            }
            action = { commandManager?.add(ShiftLoopHandlesRightCommand()) }
            // Same initial state rule as shiftLeftButton, so the two shift buttons start out
            // enabled or disabled together.
            visualState = if (autoLoopEnabled) AppBarItem.VisualState.Disabled else AppBarItem.VisualState.Normal
        }
    }

    // endregion

    // region Properties

    private val projectManagerObservable: Observable<Optional<ProjectManager>>
        get() = TallelorKitComponent.tallelorKit.projectManagerObservable

    /**
     * Null whenever no project manager is open, which turns every command-sending action into a
     * no-op.
     */
    private val commandManager: FeatureCommandManager?
        get() = TallelorKitComponent.tallelorKit.projectManager?.commandManager

    /**
     * False when there is no project manager, no project or no markup.
     */
    private val autoLoopEnabled get() = TallelorKitComponent.tallelorKit.projectManager?.project?.markup?.autoLoopingEnabled ?: false

    // endregion

    // region Init

    fun initialize(shiftLeftLongPressAction: () -> Unit, shiftRightLongPressAction: () -> Unit) {

        // This is the first access of the shift buttons, so it creates them here.
        shiftLeftButton.longPressAction = shiftLeftLongPressAction
        shiftRightButton.longPressAction = shiftRightLongPressAction

        // Matches the seven items listed below.
        maxItems = 7
        items = rxMutableListOf(
            closeButton,
            focusSegmentButton,
            space,
            nudgeLeft,
            nudgeRight,
            shiftLeftButton,
            shiftRightButton,
        )
    }

    // endregion

    // region Lifecycle

    override fun onSelectionChange(selection: RxSet<URID>) {
        // This `when` covers every RegionFocus case, so adding a focus value means adding a case
        // here.
        this.focusSegmentButton.selection = when(PseudoLoopSelection.focus) {
            RegionFocus.Start -> SegmentedAppBarItem.Selection.LEFT
            RegionFocus.Loop -> SegmentedAppBarItem.Selection.MIDDLE
            RegionFocus.End -> SegmentedAppBarItem.Selection.RIGHT
        }
    }

    /**
     * Call super first so the base class's bindings are in place before the subscriptions below
     * are added.
     */
    override fun setupBindings() {
        super.setupBindings()
        // Each emitted project manager gets a fresh subscription to its markup's
        // autoLoopingEnabled. If the Optional is empty or there is no project or markup, the chain
        // yields null, and `let` still runs, so autoLoopDisposable becomes null.
        this.projectDisposable = projectManagerObservable.subscribe {
            it.tryGet()?.project?.markup
                ?.subscribe(Markup::autoLoopingEnabled) { enabled ->
                    if (enabled) {
                        this.shiftLeftButton.visualState = AppBarItem.VisualState.Disabled
                        this.shiftRightButton.visualState = AppBarItem.VisualState.Disabled
                    } else {
                        this.shiftLeftButton.visualState = AppBarItem.VisualState.Normal
                        this.shiftRightButton.visualState = AppBarItem.VisualState.Normal
                    }
                }
                .let { disposable -> this.autoLoopDisposable = disposable }
        }
        // Each change of the shared focus re-syncs the segmented control through
        // onSelectionChange. An empty set is passed when selection is null.
        this.focusDisposable = PseudoLoopSelection.subscribe(PseudoLoopSelection::focus) {
            this.onSelectionChange(selection ?: rxSetOf())
        }
    }

    /**
     * Counterpart to setupBindings. It clears the project, auto-loop and focus subscription
     * properties.
     */
    fun cleanBindings() {
        this.projectDisposable = null
        this.autoLoopDisposable = null
        this.focusDisposable = null
    }

    // endregion

}
