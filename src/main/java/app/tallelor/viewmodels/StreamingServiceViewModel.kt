/*
 * Drives the view state of a streaming-service screen. After initialize supplies the library,
 * navigation provider and optional drawer controller, onResume combines the provider's
 * authorization and connectivity streams with a news-badge stream. Each combined value is pushed
 * into bindable properties and the app bar. It also watches the app-scoped resource manager for
 * added or removed projects and hands each project's first-track identifier to the provider
 * through main-thread coroutines. onPause clears both subscription bags, so updates flow only
 * between resume and pause.
 */
package app.tallelor.viewmodels

import androidx.core.view.GravityCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.viewmodels.controls.appBars.StreamingAppBarViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StreamingServiceViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class), CoroutineScope {
    /**
     * The SupervisorJob keeps one failing project handler from cancelling the other coroutines
     * launched on this scope, and Dispatchers.Main runs the provider's suspend calls on the main
     * thread.
     */
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    lateinit var library : StreamingServiceLibrary<*, *>
    lateinit var navigationProvider: NavigationProvider
    private var drawerControl: BindableDrawerLayout.Controller? = null

    /**
     * Built on first access from the library and provider set at that moment, so it needs
     * initialize to have run first; later initialize calls do not rebuild it. The drawer lambda
     * reads drawerControl when invoked, so with a null controller the drawer action does nothing.
     */
    val appBarViewModel by lazy {
        create(StreamingAppBarViewModel::class, BindableViewModel.Config::class, config) {
            initialize(
                library.localizedName,
                library::logOut,
                navigationProvider::update,
                {drawerControl?.openDrawer(GravityCompat.START)},
                navigationProvider::searchAction,
                navigationProvider::launchHelp,
                navigationProvider::refreshLongPress,
                navigationProvider::logOutLongPress
            )
        }

    }

    /**
     * Holds the combined status subscription, which lives only from onResume until onPause.
     */
    private var disposeBag = SafeCompositeDisposable()
    private val resourcesDisposeBag = SafeCompositeDisposable()

    /**
     * Starts as false and is overwritten by each combined emission in onResume.
     */
    var noInternet = MutableLiveData<Boolean>(false)

    // Falls back to the library's connection state until a value has been set
    @get:Bindable
    var needsAuthorization: Boolean
        get() = getValue(::needsAuthorization, library.status.value != Library.State.CONNECTED)
        set(value) = setValue(::needsAuthorization, value)


    /**
     * Must run before onResume or any read of appBarViewModel, since both touch the lateinit
     * fields and would otherwise throw UninitializedPropertyAccessException.
     */
    fun initialize(library: StreamingServiceLibrary<*, *>, navigationProvider: NavigationProvider, drawerControl: BindableDrawerLayout.Controller?) {
        this.library = library
        this.navigationProvider = navigationProvider
        this.drawerControl = drawerControl
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        val zendeskNewsObservable = MainComponent.zendeskService.showingNewsBadgeObservable

        // combineLatest emits nothing until all three sources have emitted once, then re-emits
        // whenever any of them changes; for example, if the news stream has not emitted yet,
        // neither property nor the app bar is updated.
        Observables.combineLatest(
            navigationProvider.needsAuthorization,
            navigationProvider.noInternet,
            zendeskNewsObservable
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUsing(disposeBag) { (needsAuthorization, noInternet, showNewsBadge) ->
                this.needsAuthorization = needsAuthorization
                this.noInternet.value = noInternet
                appBarViewModel.updateAppBarItems(needsAuthorization, noInternet, showNewsBadge)
            }

        val resourceManager = TallelorKitComponent.resourceManager.get(AppScope.TALLELOR).toMutable()

        // Dropping the previous resource subscriptions first keeps a second resume from stacking
        // duplicate handlers.
        resourcesDisposeBag.clear()

        resourceManager.resourcesAdded.subscribeUsing(resourcesDisposeBag) { resources ->
            launch {
                resources.forEach { resourceEntry ->
                    val project = resourceEntry.value as? Project ?: return@forEach
                    // The id comes from the project's first track, which must be a URID. A project
                    // with no tracks is skipped.
                    val firstTrack = project.tracks.firstOrNull() ?: return@forEach
                    val uid = (firstTrack as URID).identifier
                    navigationProvider.handleProjectAdded(uid, resourceEntry.key)
                }
            }
        }

        // Removed entries hold the project behind get(), unlike added entries; non-project values
        // and projects without tracks are skipped, as in the added branch.
        resourceManager.resourcesRemoved.subscribeUsing(resourcesDisposeBag) { resources ->
            launch {
                resources.forEach { resourceEntry ->
                    val projectResource = resourceEntry.value.get() as? Project ?: return@forEach
                    val firstTrack = projectResource.tracks.firstOrNull() ?: return@forEach
                    val uid = (firstTrack as URID).identifier

                    navigationProvider.handleProjectDeleted(uid)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing both bags stops all updates while paused; onResume subscribes afresh.
        disposeBag.clear()
        resourcesDisposeBag.clear()
    }

    override fun onBackPressed(): Boolean {
        // The app bar gets the first chance to consume the back press, and the base handling runs
        // only when it declines.
        if (appBarViewModel.backPressed()) {
            return true
        }

        return super.onBackPressed()
    }

    /**
     * Implemented by the hosting screen: it supplies the status streams read in onResume, the
     * actions wired into the app bar, and the suspend handlers called for added or removed
     * projects.
     */
    interface NavigationProvider {
        val needsAuthorization: Observable<Boolean>
        val noInternet: Observable<Boolean>
        fun update()
        fun refreshLongPress()
        fun logOutLongPress()
        fun launchHelp()
        fun searchAction()
        suspend fun handleProjectAdded(id: String, projectURID: URID)
        suspend fun handleProjectDeleted(id: String)
        fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean)
        fun launchStreamingServiceRegistration()
        fun launchStreamingServiceSignIn()
    }
}
