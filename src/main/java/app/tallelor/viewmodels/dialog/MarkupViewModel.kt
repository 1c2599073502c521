/*
 * Backs a menu that lists a project's marks and regions and keeps the list, its check selection
 * and its highlight in step with the project; taps on items become playhead and loop commands.
 * initialize must run first, since it sets the callbacks that the lazy adapter and app bar read.
 * onStart follows the current project manager, and for each new one handleProjectChange drops the
 * old monitors and subscribes to the selection, the two region handles, the first mark set with
 * its marks, and the regions. Those subscriptions either push selection and highlight straight to
 * the adapter or ask updateItems to rebuild the list, which reloads every resource in
 * updateItemsProcess. onStop drops the monitors and the playhead listener.
 */
package app.tallelor.viewmodels.dialog

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent.Companion.tallelorKit
import app.tallelor.MainComponent.Companion.resourceManager
import app.tallelor.adapters.player.MarkupMenuAdapter
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.RxObjectEvent
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.launchCollectAndExecute
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.ColorSelectorAppBarItem
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.controls.appBars.MarkupAppBarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkupViewModel :
        BRBindableViewModel<BindableViewModel.Config>(BR::class),
        TallelorConductor.PlayheadPositionListener {

    /**
     * These lateinit callbacks are set only by initialize; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuCloseAction: () -> Unit
    private lateinit var setEmptyMarksOverlayVisibility: () -> Unit
    private lateinit var helpAction: () -> Unit
    lateinit var helpViewModel: DeprecatedHelpViewModel
    /**
     * Holds the collection of projectManagerFlow started in onStart; onStop sets it back to null.
     */
    private var projectManagerMonitor: Job? by SafeJob()
    /**
     * Jobs tied to the current project; handleProjectChange clears and refills them on each
     * project manager change.
     */
    private val projectMonitors = mutableJobCollectionOf()
    /**
     * Subscription to the first mark set's change events, replaced whenever the markSets list
     * emits.
     */
    private var markSetMonitor: Job? by SafeJob()

    /**
     * One job per mark of the first mark set, rebuilt on every event of that mark set.
     */
    private val marksMonitors = mutableJobCollectionOf()

    /**
     * One job per region, rebuilt whenever the regions list emits.
     */
    private val regionsMonitors = mutableJobCollectionOf()

    private val resources: ResourceProvider by lazy { resourceManager[AppScope.TALLELOR] }

    /**
     * Reads displayMarkupInfo when first built, so the first access must come after initialize.
     */
    val adapter: MarkupMenuAdapter by lazy {
        MarkupMenuAdapter(::onItemCheckChanged, ::onItemSelected, displayMarkupInfo)
    }

    fun initialize(
            menuCloseAction: () -> Unit,
            displayMarkupInfo: (Resource) -> Unit,
            setEmptyMarksOverlayVisibility: () -> Unit,
            helpAction: () -> Unit,
            loopSelectionLongPressAction: () -> Unit,
            helpViewModel: DeprecatedHelpViewModel
    ) {
        this.menuCloseAction = menuCloseAction
        this.displayMarkupInfo = displayMarkupInfo
        this.setEmptyMarksOverlayVisibility = setEmptyMarksOverlayVisibility
        this.helpAction = helpAction
        this.helpViewModel = helpViewModel
        // Wires the app bar's select-all action to selectAll.
        appBarViewModel.initialize(
                menuCloseAction,
                ::selectAll,
                helpAction,
                loopSelectionLongPressAction
        )
    }

    private lateinit var displayMarkupInfo: (Resource) -> Unit

    val appBarViewModel: MarkupAppBarViewModel by lazy {
        create(MarkupAppBarViewModel::class, BindableViewModel.Config::class, config, null) as MarkupAppBarViewModel
    }

    /**
     * False when there is no project manager, no project or an empty selection.
     */
    private val hasSelection: Boolean
        get() = tallelorKit.projectManager?.project?.markup?.activeSelection?.isNotEmpty() ?: false

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        with(tallelorKit) {
            projectManagerMonitor = projectManagerFlow
                    .onEach { handleProjectChange(it) }
                    .launchIn(viewModelScope)
        }

        // Requests one list rebuild on the main thread as the view starts.
        viewModelScope.launch(Dispatchers.Main) {
            updateItems.requestExecution()
        }

        // Registers for low-frequency playhead updates; onStop removes the same registration.
        tallelorKit.conductor.playheadPositionLowFrequency += this
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Undoes what onStart and handleProjectChange set up, including the listener registration
        // below.
        projectManagerMonitor = null
        projectMonitors.clear()
        marksMonitors.clear()
        regionsMonitors.clear()
        tallelorKit.conductor.playheadPositionLowFrequency -= this
    }

    /**
     * Back is consumed only while something is selected: first it closes an open overflow menu,
     * and a later press clears the selection.
     */
    override fun onBackPressed(): Boolean {
        return if (hasSelection) {
            if (appBarViewModel.overflowShowing?.invoke() == true) {
                appBarViewModel.dismissOverflowMenu?.invoke()
            } else {
                appBarViewModel.clearSelection()
            }
            true
        } else {
            false
        }
    }

    /**
     * Rebuilds the adapter from scratch: marks of the first mark set plus all regions, merged and
     * sorted, with the current selection.
     */
    private suspend fun updateItemsProcess() {
        val projectManager = tallelorKit.projectManager ?: return
        val project = projectManager.project ?: return
        // Only the first mark set is shown; any others are ignored.
        val markSetUrid = project.markup.markSets.firstOrNull()

        val markSet = if (markSetUrid != null) {
            try {
                resources[MarkSet::class, markSetUrid]
            } catch (exception: RuntimeException) {
                null
            }
        } else {
            null
        }

        val marks = if (markSet != null) {
            resources.getAll(Mark::class, markSet.marks)
        } else {
            listOf()
        }

        val regions = resources.getAll(Region::class, project.markup.regions)

        val items = marks + regions

        adapter.updateItems(TimelineResourceCollection(items).sort(), project.markup.activeSelection)

        // Runs after every rebuild so the caller can show or hide its empty-state overlay.
        setEmptyMarksOverlayVisibility()
    }

    private fun handleProjectChange(projectManager: ProjectManager?) {
        // Old monitors are dropped first so no subscription to a previous project survives.
        projectMonitors.clear()
        markSetMonitor = null
        marksMonitors.clear()
        regionsMonitors.clear()

        // With no project manager the list and selection are emptied and nothing is subscribed.
        if (projectManager == null) {
            adapter.updateItems(TimelineResourceCollection(), setOf())
            return
        }

        // updateItems is paused while subscriptions are set up, since their handlers call
        // requestExecution; resume at the end lets it run again.
        updateItems.pause()

        val project = projectManager.project

        // Selection changes update the adapter and the app bar count directly, without a full
        // rebuild; the current selection is passed as the starting value.
        projectMonitors += project.markup.activeSelection
                .onChangeFlow
                .launchCollectAndExecute(viewModelScope, project.markup.activeSelection) {
                    adapter.updateSelection(it)
                    appBarViewModel.updateAppBarWithSelectedItemsCount(it.size)
                }

        // Handle A is given its current value as a starting value, while handle B below is
        // subscribed with onEach and reacts only to later emissions.
        val regionHandlePositionAFlow = project.markup.flowFor(Markup::regionHandlePositionA)
        projectMonitors += regionHandlePositionAFlow
                .launchCollectAndExecute(viewModelScope, regionHandlePositionAFlow.value) {
                    adapter.updateItemHighlight(it)
                }

        projectMonitors += project.markup
                .flowFor(Markup::regionHandlePositionB)
                .onEach { adapter.updateItemHighlight(it) }
                .launchIn(viewModelScope)

        val markSetsFlow = project.markup.flowFor(Markup::markSets)
        // Each change of the markSets list drops the mark monitors and resubscribes to the first
        // mark set, if any.
        projectMonitors += markSetsFlow
                .launchCollectAndExecute(viewModelScope, markSetsFlow.value) { markSetUrids ->
                    marksMonitors.clear()
                    // An empty list, or a failed lookup below, returns after clearing the mark
                    // monitors and without requesting a rebuild.
                    val markSetUrid = markSetUrids.firstOrNull() ?: return@launchCollectAndExecute

                    val markSet = try {
                        resources[MarkSet::class, markSetUrid]
                    } catch (exception: RuntimeException) {
                        null
                    } ?: return@launchCollectAndExecute

                    // The collection is given a built event for this mark set as its starting
                    // value, so the marks' handlers are set up on the same path as for real change
                    // events.
                    markSetMonitor = markSet.onChangeEvent
                            .launchCollectAndExecute(viewModelScope, RxObjectEvent(markSet, markSet::onChangeEvent)) {
                                marksMonitors.clear()
                                // Marks that fail to load are skipped by mapNotNull; each loaded
                                // mark triggers a rebuild whenever it changes.
                                marksMonitors += markSet.marks.mapNotNull { markUrid ->
                                    val mark = try {
                                        resources[Mark::class, markUrid]
                                    } catch (exception: RuntimeException) {
                                        null
                                    }
                                    mark?.onChangeEvent
                                            ?.onEach { updateItems.requestExecution() }
                                            ?.launchIn(viewModelScope)
                                }
                                updateItems.requestExecution()
                            }
                }

        val regionsFlow = project.markup.flowFor(Markup::regions)
        // Same pattern for regions: one change monitor per loadable region, then one rebuild
        // request.
        projectMonitors += regionsFlow
                .launchCollectAndExecute(viewModelScope, regionsFlow.value) { regionsUrids ->
                    regionsMonitors.clear()
                    regionsMonitors += regionsUrids.mapNotNull { regionUrid ->
                        val region = try {
                            resources[Region::class, regionUrid]
                        } catch (exception: RuntimeException) {
                            null
                        }
                        region?.onChangeEvent
                                ?.onEach { updateItems.requestExecution() }
                                ?.launchIn(viewModelScope)
                    }

                    updateItems.requestExecution()
                }

        updateItems.resume()
    }

    /**
     * Adds or removes the item's urid in the project selection and refreshes the app bar count.
     */
    private fun onItemCheckChanged(checkedItem: Resource, checked: Boolean) {
        val activeSelection = tallelorKit.projectManager?.project?.markup?.activeSelection ?: return
        if (checked) {
            activeSelection += checkedItem.urid
        } else {
            activeSelection -= checkedItem.urid
        }
        appBarViewModel.updateAppBarWithSelectedItemsCount(activeSelection.size)

        if (appBarViewModel.isHighlighted) {
            appBarViewModel.updateColourSelector()

            // Only the null case of items returns; first throws if no ColorSelectorAppBarItem is
            // in the list.
            val colourSelector = appBarViewModel.items?.first { it is ColorSelectorAppBarItem } ?: return
            // The colour selector is hidden when any selected urid is not a Mark, e.g. one mark
            // plus one region gives Hidden, while two marks give Normal.
            val state = if (activeSelection.any { Resource.resourceTypeFor(Mark::class) != it.type }) {
                AppBarItem.VisualState.Hidden
            } else {
                AppBarItem.VisualState.Normal
            }

            colourSelector.visualState = state
        }
    }

    /**
     * Turns a tap into commands: a mark moves the playhead to its position, a region moves it to
     * positionA and sets the loop from positionA to positionB; other types add nothing.
     */
    private fun onItemSelected(checkedItem: Resource) {
        val projectManager = tallelorKit.projectManager ?: return
        val commandManager = projectManager.commandManager ?: return

        val commands: List<FeatureCommand> = when(checkedItem) {
            is Mark -> {
                listOf(SetPlayheadPositionCommand(checkedItem.position))
            }
            is Region -> {
                listOf(
                        SetPlayheadPositionCommand(checkedItem.positionA),
                        SetLoopPositionCommand(checkedItem.positionA, checkedItem.positionB)
                )
            }
            else -> listOf()
        }

        commandManager.addAll(commands)
    }

    /**
     * Repeats the loading in updateItemsProcess, then adds every listed urid to the selection.
     */
    private fun selectAll() {
        viewModelScope.launch(Dispatchers.Main) {
            val activeSelection = tallelorKit.projectManager?.project?.markup?.activeSelection ?: return@launch

            val projectManager = tallelorKit.projectManager ?: return@launch
            val project = projectManager.project ?: return@launch

            val markSetUrid = project.markup.markSets.firstOrNull()

            val markSet = if (markSetUrid != null) {
                try {
                    resources[MarkSet::class, markSetUrid]
                } catch (exception: RuntimeException) {
                    null
                }
            } else {
                null
            }

            val marks = if (markSet != null) {
                resources.getAll(Mark::class, markSet.marks)
            } else {
                listOf()
            }

            val regions = resources.getAll(Region::class, project.markup.regions)

            val items = marks + regions

            // Adds to the existing selection, so items already selected stay selected.
            activeSelection.addAll(items.map { it.urid })

            appBarViewModel.updateAppBarWithSelectedItemsCount(activeSelection.size)
        }.abandon()
    }

    /**
     * Ignores the reported position and always passes Time(-1) to the adapter, on the main thread.
     */
    override suspend fun onPlayheadChange(position: Time) {
        withContext(Dispatchers.Main) {
            adapter.updateItemHighlight(Time(-1))
        }
    }

    /**
     * Runs updateItemsProcess on the main thread within viewModelScope; callers go through
     * requestExecution, pause and resume rather than calling updateItemsProcess directly.
     */
    private val updateItems = NormalRecursiveCallOptimizer(viewModelScope, Dispatchers.Main) {
        updateItemsProcess()
    }
}
