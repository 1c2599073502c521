/*
 * Drives the search screen: typed text is stored in the bound query and pushed into a shared flow,
 * which a debounced collector turns into calls to performSearch, while a submitted query searches
 * at once and then clears keyboard focus. performSearch asks the adapter's search provider for
 * tracks or projects plus artists and albums, hands the result set to the adapter and updates the
 * loading, empty-result and app bar state. On resume, setupBindings subscribes to connectivity, to
 * resources added to or removed from the TallelorLibrary provider, and to the Apple Music and
 * Spotify status and setting pairs that decide which search sources are visible; on pause these
 * are released. Project rows are built per URID through a cache, with services and callbacks taken
 * from Config.
 */
package app.tallelor.viewmodels

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.search.SearchItemAdapter
import app.tallelor.annotations.Builder
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.SearchMode
import app.tallelor.kit.model.SearchResultSet
import app.tallelor.kit.model.SongArtistAlbum
import app.tallelor.kit.model.settings.ExperimentalSettings
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.Cache
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.TallelorProjectValidator
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.viewmodels.controls.appBars.SearchAppBarViewModel
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : LifecycleViewModel<SearchViewModel.Config>(BR::class) {

    /**
     * Each holds the subscription that recomputes one source's visibility in setupBindings; the
     * same subscription is also registered with lifecycleDisposables through subscribeUsing.
     */
    private var appleMusicLibraryDisposable: Disposable? by SafeDisposable()
    private var spotifyLibraryDisposable: Disposable? by SafeDisposable()
    /**
     * Resolved from the global resource manager on first use, not from config, and cast to the
     * concrete library type; the visibility getter defaults read its status, so the first read of
     * the matching visibility property triggers the lookup.
     */
    private val appleMusicLibrary by lazy { MainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC) as AppleMusicLibrary }
    private val spotifyLibrary by lazy { MainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY) as SpotifyLibrary }
    /**
     * resourcesDisposeBag holds the resource added and removed subscriptions, lifecycleDisposables
     * the connectivity and library-status ones; both are cleared at the start of setupBindings and
     * in disposeBindings.
     */
    private val resourcesDisposeBag = SafeCompositeDisposable()
    private val lifecycleDisposables = SafeCompositeDisposable()
    /**
     * Starts in DEVICE, and handleNetworkDisconnection returns it here. The adapter gets a lambda
     * reading searchMode, so each call of that lambda sees the current value.
     */
    private val _searchMode: MutableStateFlow<SearchMode> = MutableStateFlow(SearchMode.DEVICE)

    // Typed queries, debounced before a search is run
    private val querySubject = MutableSharedFlow<String>()
    private var queryJob by SafeJob()
    /**
     * These getters read config on every access, so they are usable only after config has been
     * set.
     */
    private val validationService: ValidationService<URID, ProjectValidator.State> get() = config.validationService
    private val resourceManager: ResourceManager get() = config.resourceManager
    private val artworkService: ArtworkService get() = config.artworkService

    val helpViewModel: DeprecatedHelpViewModel get() = config.helpViewModel
    private val networkStateProvider: NetworkStateProvider get() = config.networkStateProvider
    /**
     * Looked up again on each access and cast to MutableResourceProvider, whose add and remove
     * streams setupBindings subscribes to.
     */
    private val tallelorResourceProvider get() = config.resourceManager.getProvider(TallelorLibrary::class, null) as MutableResourceProvider
    private val experimentalSettings get() = TallelorKitComponent.tallelorKit.settings.experimentalSettings

    val searchModeFlow: StateFlow<SearchMode> get() = _searchMode.asStateFlow()
    /**
     * Built on first access from the back, locate-file, help and asset settings in config;
     * performSearch calls updateAppBar on it with whether results were found.
     */
    val appBarViewModel by lazy {
        val appBarConfig = SearchAppBarViewModel.builder()
            .navigateBackAction(config.onBackClicked)
            .isLocateFileDialog(config.locateFileDialog)
            .helpAction(config.helpAction)
            .assetProvider(config.assetProvider)
            .build()
        create(SearchAppBarViewModel::class, appBarConfig)
    }

    var searchMode: SearchMode
        get() = _searchMode.value
        set(value) {
            _searchMode.value = value
        }

    /**
     * Keyed by project URID, so asItem can hand the adapter an existing row view model when a
     * project reappears in results.
     */
    private val viewModelCache = Cache<URID, ProjectItemViewModel>()

    /**
     * Set true at the start of performSearch and false after the adapter update; reads false
     * before any search.
     */
    @get:Bindable
    var isLoading: Boolean
        get() = getValue(BR.loading, false)
        set(value) {
            setValue(BR.loading, value)
        }

    /**
     * Reads true until the first search completes, then mirrors the emptiness of the latest result
     * set.
     */
    @get:Bindable
    var hasNoSearchResults: Boolean
        get() = getValue(::hasNoSearchResults, true)
        set(value) {
            setValue(::hasNoSearchResults, value)
        }

    @get:Bindable
    var viewPagerIsVisible: Boolean
        get() = getValue(BR.viewPagerIsVisible, false)
        set(value) {
            setValue(BR.viewPagerIsVisible, value)
        }

    /**
     * Until a value is stored, the getter derives it: visible only when the library status is
     * CONNECTED and the matching experimental setting is on. The subscription in setupBindings
     * then stores the same expression on each change.
     */
    @get:Bindable
    var appleMusicSearchVisible: Boolean
        get() = getValue(::appleMusicSearchVisible, appleMusicLibrary.status.value == Library.State.CONNECTED && experimentalSettings.appleMusicEnabled)
        set(value) {
            setValue(::appleMusicSearchVisible, value)
        }

    /**
     * Same rule as appleMusicSearchVisible, using the Spotify library status and spotifyEnabled.
     */
    @get:Bindable
    var spotifySearchVisible: Boolean
        get() = getValue(::spotifySearchVisible, spotifyLibrary.status.value == Library.State.CONNECTED && experimentalSettings.spotifyEnabled)
        set(value) {
            setValue(::spotifySearchVisible, value)
        }

    /**
     * Before the connectivity stream in setupBindings delivers a value, the getter falls back to a
     * direct checkIfOnline call.
     */
    @get:Bindable
    var hasInternet: Boolean
        get() = getValue(::hasInternet, networkStateProvider.checkIfOnline())
        set(value) {
            setValue(::hasInternet, value)
        }

    /**
     * Set only by onQueryTextChanged and handleNetworkDisconnection; onQuerySubmitted does not
     * store its text, and the show-all methods search with this value.
     */
    @get:Bindable
    var query: String?
        get() = getValue(::query)
        set(value) {
            setValue(::query, value)
        }

    /**
     * Created on first use. Search mode and the show-all actions are passed as lambdas so the
     * adapter calls back into this view model, row and artwork view models come from asItem and
     * createArtwork, and the adapter receives viewModelScope's context.
     */
    val adapter by lazy { SearchItemAdapter({ searchMode }, config.onPlayTrack, config.onShowMenu, config.enterShowAll, { onShowAllSongs() }, { onShowAllProjects() }, { onShowAllArtists() }, { onShowAllAlbums() }, config.pushPage, projectLibrary, config.onBackClicked, this::asItem, config.locateFileDialog, this::createArtwork, viewModelScope.coroutineContext) }

    /**
     * Both text changes and submits run in a coroutine in viewModelScope; a submit searches at
     * once, while a change goes through the debounced flow.
     */
    fun onQueryChange(query: String?, submitted: Boolean) {
        viewModelScope.launch {
            if (submitted) onQuerySubmitted(query) else onQueryTextChanged(query)
        }.abandon()
    }

    /**
     * A null or empty submit does nothing; otherwise the search runs immediately, bypassing the
     * 650 ms debounce, and focus is cleared only after performSearch returns.
     */
    suspend fun onQuerySubmitted(query: String?) {
        if (query.isNullOrEmpty()) return
        performSearch(query)
        clearKeyboardFocus()
    }

    /**
     * Switches to viewModelScope's context before touching bound state. Clearing the text empties
     * the list and disables submit instead of searching; any other text is queued for the
     * debounced search.
     */
    suspend fun onQueryTextChanged(query: String?) {
        withContext(viewModelScope.coroutineContext) {
            this@SearchViewModel.query = query
            if (query.isNullOrEmpty()) {
                adapter.clearRecyclerViewContents()
                config.setSubmitButtonEnabled(false)
            } else {
                querySubject.emit(query)
            }
        }
    }

    /**
     * Flow of URIDs built from the project, resource manager, network state and experimental
     * settings; each row view model receives its own as the invalidation trigger.
     */
    private fun stateInvalidationTrigger(project: Project): Flow<URID> =
        TallelorProjectValidator.libraryStateInvalidationTrigger(project, resourceManager, TallelorKitComponent.networkStateProvider, experimentalSettings)

    /**
     * Goes through viewModelCache keyed by the project's URID; the create block builds a row with
     * the project's invalidation trigger, the config's services and the open and play callbacks.
     */
    suspend fun asItem(project: Project): ProjectItemViewModel = viewModelCache.getOrCreate(project.urid) {
        create(ProjectItemViewModel::class, ProjectItemViewModel.builder()
            .project(project)
            .resourceManager(resourceManager)
            .showSourceIcon(stateFlowOf(true))
            .validationService(validationService)
            .artworkService(artworkService)
            .assetProvider { assetProvider }
            .onItemSelected(config.openProjectInfo)
            .onItemActioned(config.playNow)
            .appBarViewModel(null)
            .stateInvalidationTrigger(stateInvalidationTrigger(project))
            .assetProvider(config.assetProvider)
            .build())
    }

    /**
     * Not cached: every call creates a new thumbnail view model for the given id.
     */
    fun createArtwork(id: URID): ArtworkViewModel = create(ArtworkViewModel::class, ArtworkViewModel.thumbnailBuilder(id, artworkService)
        .assetProvider(config.assetProvider)
        .build())


    /**
     * Read from the resource manager on each access and passed to the adapter as a stream of the
     * primary project library, which may be absent.
     */
    private val projectLibrary: Observable<Optional<ProjectLibrary>> get() = resourceManager.primaryProjectLibraryObservable

    /**
     * Each show-all method asks the adapter's search provider for a single result type using the
     * stored query text, and returns its paginators.
     */
    suspend fun onShowAllSongs(): List<Paginator2<Any, Track>> =
        adapter.searchProvider.search(Track::class, query.toString(), null)

    suspend fun onShowAllProjects(): List<Paginator2<Any, Project>> =
        adapter.searchProvider.search(Project::class, query.toString(), null)

    suspend fun onShowAllArtists(): List<Paginator2<Any, Artist>> =
        adapter.searchProvider.search(Artist::class, query.toString(), null)

    suspend fun onShowAllAlbums(): List<Paginator2<Any, Album>> =
        adapter.searchProvider.search(Album::class, query.toString(), null)

    suspend fun performSearch(query: String?) {
        // Runs on viewModelScope's context. The list is cleared and isLoading set before the
        // provider call, so old results are gone while loading shows.
        withContext(viewModelScope.coroutineContext) {
            adapter.clearRecyclerViewContents()
            isLoading = true
            // A null query searches with an empty string. The provider returns one list per
            // section, in an order that depends on the adapter's search mode.
            val results = adapter.searchProvider.search(SongArtistAlbum::class, query ?: "", null)

            // In PROJECTS mode index 0 holds projects, 1 artists and 2 albums; in any other mode
            // index 0 holds tracks. For example a PROJECTS search builds SearchResultSet(artists =
            // results[1], albums = results[2], projects = results[0]).
            val resultSet = if (adapter.searchMode == SearchMode.PROJECTS) SearchResultSet(artists = results[1].toMutableList() as MutableList<Artist>, albums = results[2].toMutableList() as MutableList<Album>, projects = results[0].toMutableList() as MutableList<Project>) else SearchResultSet(results[0].toMutableList() as MutableList<Track>, results[1].toMutableList() as MutableList<Artist>, results[2].toMutableList() as MutableList<Album>)

            // Captured before the adapter update; it drives both hasNoSearchResults and the flag
            // passed to updateAppBar.
            val isEmpty = resultSet.isEmpty

            adapter.updateItems(resultSet)

            isLoading = false
            hasNoSearchResults = isEmpty
            appBarViewModel.updateAppBar(!isEmpty)
        }
    }

    /**
     * config.clearFocus is called on the main dispatcher, whatever context the caller is in.
     */
    private suspend fun clearKeyboardFocus() {
        withContext(Dispatchers.Main) { config.clearFocus() }
    }

    /**
     * Resets the screen to an empty device search. Setting query here only stores the value; it
     * does not emit to querySubject, so no search starts.
     */
    fun handleNetworkDisconnection() {
        adapter.clearRecyclerViewContents()
        this.query = ""
        this.searchMode = SearchMode.DEVICE
    }

    /**
     * Supplied through the generated builder returned by builder(); drawerControl is marked
     * optional for that builder.
     */
    @Builder
    interface Config : BindableViewModel.Config {

        val pushPage: (PushPopNavigator.Page) -> Unit
        val playNow: (Project) -> Unit
        val onPlayTrack: (Track, List<URID>?, Boolean) -> Unit
        val onLongPress: (Project) -> Boolean
        val onShowMenu: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit
        val onChecked: (Project, Boolean) -> Unit
        val onBackClicked: (() -> Unit)
        val enterShowAll: (() -> Unit)

        @get:Builder.Optional
        val drawerControl: BindableDrawerLayout.Controller?
        val resourceManager: ResourceManager
        val openProjectInfo: (Project) -> Unit
        val validationService: ValidationService<URID, ProjectValidator.State>
        val artworkService: ArtworkService
        val setSubmitButtonEnabled: (Boolean) -> Unit
        val clearFocus: () -> Unit
        val networkStateProvider: NetworkStateProvider
        val locateFileDialog: Boolean
        val helpAction: () -> Unit

        val helpViewModel: DeprecatedHelpViewModel
    }

    /**
     * Bindings live from resume to pause; setupBindings clears both bags first, so a repeated
     * resume does not stack subscriptions.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        setupBindings()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        disposeBindings()
    }

    override fun setupBindings() {
        super.setupBindings()
        lifecycleDisposables.clear()
        resourcesDisposeBag.clear()
        // Each connectivity change updates hasInternet, replacing the checkIfOnline fallback.
        networkStateProvider.hasInternetConnectivity.subscribeUsing(lifecycleDisposables) { hasInternet = it }
        // For each added resource that is a Project, the adapter is told about it on
        // viewModelScope, using the first track's URID text and the resource key.
        tallelorResourceProvider.resourcesAdded.subscribeUsing(resourcesDisposeBag) {
            it.forEach { (key, value) ->
                val project = value as? Project ?: return@forEach
                // Reads the first track; a project added with an empty tracks list is skipped.
                val firstTrack = project.tracks.firstOrNull() ?: return@forEach
                viewModelScope.launch { adapter.handleProjectAdded((firstTrack as URID).toString(), key) }
            }
        }
        // Removed entries arrive wrapped, so get() unwraps the value before the Project check; the
        // adapter is given the first track's identifier.
        tallelorResourceProvider.resourcesRemoved.subscribeUsing(resourcesDisposeBag) {
            it.forEach { (_, value) ->
                val project = value.get() as? Project ?: return@forEach
                // Also reads the first track; a removed project with no tracks is skipped.
                val firstTrack = project.tracks.firstOrNull() ?: return@forEach
                viewModelScope.launch { adapter.handleProjectDeleted((firstTrack as URID).identifier) }
            }
        }
        // combineLatest emits only after both the status and the setting have produced a value,
        // then again on each change of either; the pair is destructured and stored as visibility.
        Observables.combineLatest(appleMusicLibrary.status.observer, experimentalSettings.observableForProperty(ExperimentalSettings::appleMusicEnabled)).also { appleMusicLibraryDisposable = it.subscribeUsing(lifecycleDisposables) { (appleMusicLibraryStatus, appleMusicEnabled) ->
            this@SearchViewModel.appleMusicSearchVisible = appleMusicLibraryStatus == Library.State.CONNECTED && appleMusicEnabled
        } }

        // Spotify counterpart of the Apple Music block above, with the same combining rule.
        Observables.combineLatest(spotifyLibrary.status.observer, experimentalSettings.observableForProperty(ExperimentalSettings::spotifyEnabled)).also { spotifyLibraryDisposable = it.subscribeUsing(lifecycleDisposables) { (spotifyLibraryStatus, spotifyEnabled) ->
            this@SearchViewModel.spotifySearchVisible = spotifyLibraryStatus == Library.State.CONNECTED && spotifyEnabled
        } }

        // Only the last query typed within 650 ms of quiet reaches performSearch, so each
        // keystroke does not start its own search. The collector runs from resume to pause; it is
        // kept out of lifecycleJobs, which the base class clears on another thread when not empty.
        queryJob = querySubject.debounce(650L)
            .filterNotNull()
            .onEach { performSearch(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Releases what setupBindings started: the query collector held in queryJob and both
     * subscription bags.
     */
    override fun disposeBindings() {
        super.disposeBindings()
        queryJob = null
        lifecycleDisposables.clear()
        resourcesDisposeBag.clear()
    }

    companion object {
        fun builder() = GeneratedSearchViewModelConfigBuilder()
    }

    enum class Page {
        Device,
        Spotify
    }
}
