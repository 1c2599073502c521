/*
 * Exposes the regions, timing scale, selection and looping flags of the current project as
 * bindable properties for a region layout view. onResume binds to the current project manager and
 * re-binds whenever projectManagerObservable emits. Each bind clears projectDisposeBag and
 * subscribes to project settings, markup fields, selection changes and resource add/remove events.
 * Region-related changes all go through updateRegions, which reloads every region listed in the
 * markup from the resource manager. onPause drops every subscription, so properties stop updating
 * while paused.
 */
package app.tallelor.ui.viewmodels

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.RxSet
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Optional

class RegionLayoutViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class), RequiresDuration {
    @get:Bindable
    override var duration: Time? by bindable()

    /**
     * Lazily built mutable provider for the TALLELOR scope, used by updateRegions and the resource
     * add/remove subscriptions.
     */
    private val resourceManager: MutableResourceProvider by lazy {
        TallelorKitComponent.resourceManager.get(AppScope.TALLELOR).toMutable()
    }

    /**
     * Holds subscriptions tied to the bound project plus the resource add/remove listeners, and is
     * cleared on every rebind and on pause.
     */
    private val projectDisposeBag = SafeCompositeDisposable()
    /**
     * Holds only the projectManagerObservable subscription, so swapping projects does not cancel
     * the listener that triggers the swap.
     */
    private val projectManagerDisposeBag = SafeCompositeDisposable()

    /**
     * Setting this notifies bindings of hasLoopingFeature, which is derived from it.
     */
    private var loopingFeature: LoopingFeature? = null
        set(value) {
            field = value
            notifyPropertyChanged(::hasLoopingFeature)
        }

    @get:Bindable
    val hasLoopingFeature: Boolean
        get() = loopingFeature != null

    // Rebuilds the region list from the current project's markup; regions that fail to load are skipped
    private val updateRegions = NormalRecursiveCallOptimizer(viewModelScope, Dispatchers.Main) {
        // Without a project manager, project or markup, the chain yields null, not an empty list,
        // so the view can tell "no project" apart from "no regions".
        regions = TallelorKitComponent.tallelorKit.projectManager
                ?.project
                ?.markup?.regions
                ?.mapNotNull { try {
                    resourceManager[Region::class, it] }
                    catch(_:RuntimeException) { null }
                }
    }

    @get:Bindable
    var regions: List<Region>? by bindable()

    @get:Bindable
    var dipsPerSecond: Float by bindable(128f)

    @get:Bindable
    var selectedRegion: Region? by bindable()

    @get:Bindable
    var loopingEnabled: Boolean by bindable(false)

    @get:Bindable
    var autoLoopingEnabled: Boolean by bindable(false)

    @get:Bindable
    var selection: RxSet<URID>? by forceBindable()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        projectReloaded(Optional.ofNullable(TallelorUiComponent.tallelorKit.projectManager))
        subscribeResources()

        // Clearing first keeps repeated resumes from stacking duplicate projectManagerObservable
        // listeners.
        projectManagerDisposeBag.clear()
        TallelorUiComponent.tallelorKit.projectManagerObservable
                .subscribeUsing(projectManagerDisposeBag) {
                    projectReloaded(it)
                }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Both bags are cleared, so neither project nor resource events reach this view model
        // until the next resume.
        projectManagerDisposeBag.clear()
        projectDisposeBag.clear()
    }

    private fun subscribeResources() {
        // Clearing first keeps repeated calls from registering the add and remove listeners twice.
        projectDisposeBag.clear()

        resourceManager.resourcesAdded.subscribeUsing(projectDisposeBag, ::resourceAdded)
        resourceManager.resourcesRemoved.subscribeUsing(projectDisposeBag, ::resourceRemoved)
    }

    private fun projectReloaded(projectManager: Optional<ProjectManager>) {
        // Drops the previous project's listeners before binding the new one, so stale projects
        // cannot overwrite these properties.
        projectDisposeBag.clear()
        // With no manager, regions become null and no listeners are attached, but loopingFeature
        // and the other properties keep their last values.
        val manager = projectManager.tryGet() ?: run {
            regions = null
            return
        }

        // Picks the first command feature that is a LoopingFeature, or null if there is none.
        loopingFeature = manager.commandManager.features.firstOrNull { it is LoopingFeature } as? LoopingFeature

        subscribeResources()
        manager.project.settings.subscribe(ProjectSettings::dipsPerSecond)
                .using(projectDisposeBag)
                .with {
                    dipsPerSecond = it
                }
        manager.project.markup.activeSelection.onChangeEvent.subscribeUsing(projectDisposeBag, ::handleSelectionChange)
        manager.project.markup.subscribe(Markup::loopingEnabled, projectDisposeBag) {
            loopingEnabled = it
        }
        manager.project.markup.subscribe(Markup::autoLoopingEnabled, projectDisposeBag) {
            autoLoopingEnabled = it
        }
        manager.project.markup.subscribe(Markup::regions, projectDisposeBag) {
            updateRegions.requestExecution()
        }

        // Builds the list once for the newly bound project rather than waiting for a markup or
        // resource event.
        updateRegions.requestExecution()
    }

    internal fun handleSelectionChange(sender: RxSet<URID>) {
        viewModelScope.launch {
            // For example, a set holding one region ID resolves that region, while a set of two
            // IDs, or one non-region ID, gives null.
            selection = sender
            // Only a single selected region resource counts as the selected region
            selectedRegion = sender.takeIf { it.size == 1 }
                    ?.takeIf { Resource.resourceTypeFor(Region::class) == it.first().type }
                    ?.first()
                    ?.let { selected ->
                        try {
                            TallelorUiComponent.resourceManager[Region::class, selected]
                        } catch (_: RuntimeException) {
                            null
                        }
                    }
        }.abandon()
    }

    internal fun resourceAdded(resources: Map<out URID, Resource>) {
        // Additions with no Region among them leave the list untouched.
        if(resources.values.any { it is Region }) {
            updateRegions.requestExecution()
        }
    }

    internal fun resourceRemoved(resources: Map<out URID, WeakReference<Resource>>) {
        // An entry whose referent is already collected returns null from get() and does not count
        // as a removed Region.
        if(resources.values.any { it.get() is Region }) {
            updateRegions.requestExecution()
        }
    }
}
