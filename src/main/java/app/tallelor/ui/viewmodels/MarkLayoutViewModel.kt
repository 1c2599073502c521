/*
 * Publishes the marks of the current project's active mark set, or of its first mark set if none
 * is active, together with the display name and colour of the mark under the scroll position and
 * the project's dips-per-second setting. While resumed, it follows the project manager observable.
 * Each emission goes through projectReloaded, which drops the previous project's subscriptions and
 * starts new ones for selection, settings, active mark set and added or removed resources. Those
 * subscriptions either request a debounced marks reload through updateMarks or reassign
 * currentScrollingMark to refresh its name and colour.
 */
package app.tallelor.ui.viewmodels

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.util.rxSetOf
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.R
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MarkLayoutViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class), RequiresDuration {

    @get:Bindable
    override var duration: Time?
        get() = getValue(::duration)
        set(value) = setValue(::duration, value)

    @get:Bindable
    var marks: List<Mark>?
        get() = getValue(::marks)
        set(value) = setValue(::marks, value)

    @get:Bindable
    var currentScrollingMarkName: String?
        get() = getValue(::currentScrollingMarkName)
        set(value) = forceSetValue(::currentScrollingMarkName, value)

    @get:Bindable
    var currentScrollMarkThemeColor: Int
        get() = getValue(::currentScrollMarkThemeColor, -1)
        set(value) = setValue(::currentScrollMarkThemeColor, value)

    @get:Bindable
    var dipsPerSecond: Float
        get() = getValue(::dipsPerSecond, Settings.DIPS_PER_SECOND_DEFAULT)
        set(value) = setValue(::dipsPerSecond, value)

    /**
     * Each assignment first clears the previous mark's subscriptions, so only the current mark's
     * name and colour changes reach the bound fields. Reassigning the same mark also re-subscribes
     * and recomputes its colour against the latest selectedObjects.
     */
    var currentScrollingMark: Mark? = null
        set(value) {
            currentMarkDisposeBag.clear()
            field = value
            if (value != null) {
                value.subscribe(Mark::longName, currentMarkDisposeBag) { _ ->
                    updateCurrentScrollingMarkName(value)
                }
                value.subscribe(Mark::themeColorIndex, currentMarkDisposeBag) { _ ->
                    updateCurrentScrollingMarkName(value)
                }
            }
            // Runs on every assignment, including null, so the bound name is refreshed or cleared
            // at once.
            updateCurrentScrollingMarkName(value)
        }

    /**
     * Replaced on each markupFeature emission and read only when choosing the scrolled mark's
     * colour.
     */
    private var selectedObjects: RxSet<URID> = rxSetOf()

    private val resourceManager: MutableResourceProvider by lazy {
        TallelorKitComponent.resourceManager.get(AppScope.TALLELOR).toMutable()
    }

    private var projectManagerDisposable: Disposable? by SafeDisposable()
    private var selectedObjectsJob: Job? by SafeJob()
    private val projectDisposeBag = mutableJobCollectionOf()
    private val currentMarkDisposeBag = SafeCompositeDisposable()

    // Loads the marks of the active mark set, or of the first mark set if none is active.
    private val updateMarks = NormalRecursiveCallOptimizer(viewModelScope, Dispatchers.Main) {
        // Every early exit below sets marks to null, so the view never keeps marks left over from
        // an earlier project or mark set.
        val projectManager = TallelorKitComponent.tallelorKit.projectManager
        if (projectManager == null) {
            marks = null
            return@NormalRecursiveCallOptimizer
        }
        val activeMarkSetId = projectManager.project.markup.activeMarkSetId
            ?: projectManager.project.markup.markSets.firstOrNull()
        if (activeMarkSetId == null) {
            marks = null
            return@NormalRecursiveCallOptimizer
        }
        // A lookup that throws a RuntimeException is treated the same as a missing mark set.
        val markSet = try {
            resourceManager.get(MarkSet::class, activeMarkSetId)
        } catch (e: RuntimeException) {
            null
        }
        if (markSet == null) {
            marks = null
            return@NormalRecursiveCallOptimizer
        }
        val markSetMarks = markSet.marks
        if (markSetMarks == null) {
            marks = null
            return@NormalRecursiveCallOptimizer
        }
        // Marks whose lookup throws are dropped, so the list can be shorter than markSet.marks but
        // keeps its order.
        marks = markSetMarks.mapNotNull { try { resourceManager.get(Mark::class, it) } catch (e: RuntimeException) { null } }
    }

    private fun updateCurrentScrollingMarkName(value: Mark?) {
        currentScrollingMarkName = value?.let {
            // Before any marks are loaded, a non-null mark gets an empty name rather than null.
            val marks = marks ?: return@let ""
            if (value.longName.isNotBlank()) {
                value.longName
            } else {
                // The default name uses the mark's 1-based position in sorted order. For example,
                // the third mark after sorting has index 2 and is shown with 3. A mark missing
                // from the list gives -1 + 1 = 0.
                TallelorUiComponent.resources.getString(
                    R.string.mark_default_long_name,
                    marks.sorted().indexOf(value) + 1
                )
            }
        }
        // Selected marks take the selected colour from the current activity. Other marks index
        // theme_colors by themeColorIndex. For a null mark, the return leaves the previous colour
        // unchanged.
        currentScrollMarkThemeColor = value?.let {
            if (value.urid in selectedObjects) {
                ContextCompat.getColor(TallelorUiComponent.manager.currentActivity.value!!, R.color.selected_color)
            } else {
                TallelorUiComponent.resources.getIntArray(R.array.theme_colors)[value.themeColorIndex]
            }
        } ?: return
    }

    private fun projectReloaded(projectManager: Optional<ProjectManager>) {
        projectDisposeBag.clear()
        // With no project manager, marks are cleared and no project subscriptions are started.
        val manager = projectManager.tryGet() ?: return run { marks = null }
        selectedObjectsJob = manager.markupFeature
            .map { it?.selectedObjects ?: rxSetOf() }
            .onEach { selectedObjects = it }
            .launchIn(viewModelScope)

        subscribeResources()
        projectDisposeBag += manager.project.settings.flowFor(ProjectSettings::dipsPerSecond)
            .onEach { dipsPerSecond = it }
            .launchIn(viewModelScope)

        // Reassigning the mark to itself reruns its setter, so the highlight colour follows
        // selection changes.
        projectDisposeBag += manager.project.markup.activeSelection.onChangeFlow
            .onEach { currentScrollingMark = currentScrollingMark }
            .launchIn(viewModelScope)

        projectDisposeBag += manager.project.markup.flowFor(Markup::activeMarkSetId)
            .onEach { updateMarks.requestExecution() }
            .launchIn(viewModelScope)

        // Loads the marks at once instead of waiting for the first flow emission.
        updateMarks.requestExecution()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clears any subscriptions left from before the pause before subscribing to project
        // changes again.
        projectDisposeBag.clear()
        projectManagerDisposable = TallelorUiComponent.tallelorKit.projectManagerObservable.subscribe {
            projectReloaded(it)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Stops all per-project flows while paused. Reloads resume through onResume.
        projectDisposeBag.clear()
        projectManagerDisposable = null
    }

    private fun subscribeResources() {
        projectDisposeBag += resourceManager.resourcesAddedFlow.onEach {
            resourceAdded(it)
        }.launchIn(viewModelScope)

        projectDisposeBag += resourceManager.resourcesRemovedFlow.onEach {
            resourceRemoved(it)
        }.launchIn(viewModelScope)
    }

    private fun resourceAdded(resources: Map<out URID, Resource>) {
        // Only added marks or mark sets trigger a reload. Other resource types are ignored.
        if (resources.entries.any { it.value is Mark || it.value is MarkSet }) {
            updateMarks.requestExecution()
        }
    }

    private fun resourceRemoved(resources: Map<out URID, WeakReference<Resource>>) {
        // Removed resources arrive as weak references. A reference that has already been collected
        // yields null and does not trigger a reload.
        if (resources.entries.any { it.value.get() is Mark || it.value.get() is MarkSet }) {
            updateMarks.requestExecution()
        }
    }
}
