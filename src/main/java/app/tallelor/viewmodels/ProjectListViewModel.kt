/*
 * Drives a project list screen. It reads every project from the project library, sorts them by the
 * current sort setting, wraps each in a cached item view model and pushes the result into three
 * adapters. Refreshes come from collectors on the conductor's project manager flow, the sort flow
 * and library add/remove events. Each of these goes through updateItemsTrigger into
 * performUpdateItems. The bindable state comes from pairing each library status with the latest
 * item map. initialize must run before the lifecycle callbacks, because the lateinit services and
 * the artist and album adapters are set there.
 */
package app.tallelor.viewmodels

import android.util.Log
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.adapters.project.ProjectAlbumsAdapter
import app.tallelor.adapters.project.ProjectArtistsAdapter
import app.tallelor.adapters.project.ProjectSongsAdapter
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.settings.ExperimentalSettings
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.Cache
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.NetworkProvider
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.TallelorProjectValidator
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.viewmodels.controls.appBars.ProjectsAppBarViewModel
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ProjectListViewModel : LifecycleViewModel<ProjectListViewModel.Config>(BR::class) {
  /**
   * Services and flows that the view model reads through config once initialize has run.
   */
  interface Config : BindableViewModel.Config {
    val queueManager: QueueManager
    val validationService: ValidationService<URID, ProjectValidator.State>
    val sortByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>
    val navigationProvider: NavigationProvider
    val artworkService: ArtworkService
    val helpViewModel: DeprecatedHelpViewModel
  }

  lateinit var albumsAdapter: ProjectAlbumsAdapter
  lateinit var artistsAdapter: ProjectArtistsAdapter

  private lateinit var conductor: TallelorConductor
  private lateinit var experimentalSettings: ExperimentalSettings
  private lateinit var resourceManager: ResourceManager

  /**
   * Stays Initializing until the status collector in createJobs sees a connected library.
   */
  @get:Bindable
  var state: ProjectListState
    get() = getValue(::state, ProjectListState.Initializing)
    set(value) = setValue(::state, value)

  @get:Bindable
  var stateName: String
    get() = getValue(::stateName, "DISCONNECTED")
    set(value) = setValue(::stateName, value)

  /**
   * Every refresh source calls requestExecution on this trigger rather than calling
   * performUpdateItems directly, so all item rebuilds share one entry point bound to
   * viewModelScope.
   */
  internal val updateItemsTrigger = NormalRecursiveCallOptimizer(viewModelScope) {
    performUpdateItems()
  }

  /**
   * Keyed by project URID, so a project keeps the same item view model across refreshes. It is a
   * var because onPause swaps in an empty cache.
   */
  private var viewModelCache = Cache<URID, ProjectItemViewModel>()
  /**
   * Holds the latest URID-to-item map and is observed by the status collector, so assigning items
   * also re-evaluates the screen state.
   */
  private val itemsFlow = MutableStateFlow<Map<URID, ProjectItemViewModel>>(emptyMap())
  private var items: Map<URID, ProjectItemViewModel>
    get() = itemsFlow.value
    set(value) {
      itemsFlow.value = value
    }

  /**
   * After the info screen is dismissed, the app bar selection is cleared only when the project has
   * no tracks. A null track list counts as zero.
   */
  private val onItemSelected: (Project) -> Unit = { project ->
    config.navigationProvider.openProjectInfo(project) {
      if ((project.tracks?.size ?: 0) == 0) projectsAppBarViewModel.clearSelection()
    }
  }

  /**
   * Navigation runs in viewModelScope, so it is cancelled together with the view model.
   */
  private val onItemActioned: (Project) -> Unit = { project ->
    viewModelScope.launch {
      config.navigationProvider.openProject(project.urid)
    }
  }

  // Adapters
  val projectsAdapter = ProjectSongsAdapter()

  // ViewModels
  val projectsAppBarViewModel: ProjectsAppBarViewModel by lazy {
    // Built on first access. The initializer configures the app bar and then requests an item
    // refresh, so the first touch of this property also schedules a rebuild.
    create(ProjectsAppBarViewModel::class, BindableViewModel.Config::class, config) {
      ProjectsAppBarInitializer(this@ProjectListViewModel)(this)
      triggerUpdate()
    }
  }

  /**
   * Set on every rebuild and shared read-only with each item as its showSourceIcon flow.
   */
  private val _containsProjectsFromMultipleSourcesFlow = MutableStateFlow(false)

  /**
   * Cleared after the first rebuild, so the thumbnail invalidation below happens once per view
   * model instance.
   */
  private var isFirstQuery = true

  /**
   * Looked up again on every access. Any throwable is logged and turned into null, so callers skip
   * library work instead of failing.
   */
  private val projectLibrary: ProjectLibrary?
    get() = try {
      TallelorKitComponent.resourceManager.getProvider(
          ProjectLibrary::class,
          AppScope.TALLELOR
      )
    } catch (throwable: Throwable) {
      val message = throwable.message ?:
          "Could not find ${TallelorLibrary::class.java.simpleName} in ${ResourceManager::class.java.simpleName}"
      ALog.println(
          Log.ERROR,
          (javaClass.canonicalName ?: javaClass.simpleName),
          "$message\n${Log.getStackTraceString(throwable)}"
      )
      null
    }

  override fun initialize(config: Config) {
    super.initialize(config)

    // Services are pulled from the app components after super.initialize, and the adapters need
    // the artwork service from config.
    resourceManager = MainComponent.resourceManager
    conductor = MainComponent.tallelorKit.conductor
    experimentalSettings = MainComponent.tallelorKit.settings.experimentalSettings

    artistsAdapter = ProjectArtistsAdapter((null to null), config.artworkService, ::createArtwork)
    albumsAdapter = ProjectAlbumsAdapter((null to null), config.artworkService, ::createArtwork)
  }

  /**
   * Bindings are set up on resume and disposed on pause, so they are only live while the screen is
   * resumed.
   */
  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    projectsAdapter.lifecycleOwner = lifecycleOwner
    setupBindings()
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    disposeBindings()
    // A fresh cache means items built after the next resume are new view models rather than the
    // ones from before the pause.
    viewModelCache = Cache()
  }

  fun triggerUpdate() {
    updateItemsTrigger.requestExecution()
  }

  /**
   * Inside let, config is the built thumbnail config, not the view model's own config.
   */
  fun createArtwork(id: URID): ArtworkViewModel {
    return ArtworkViewModel.thumbnailBuilder(id, config.artworkService)
        .assetProvider(config.assetProvider)
        .build()
        .let { config ->
          create<ArtworkViewModel, ArtworkViewModel.Config>(config)
        }
  }

  override fun createJobs(): List<Job> {
    return LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
      collect(conductor.projectManagerFlow, computeScope) {
        updateItemsTrigger.requestExecution()
      }

      collect(config.sortByFlow.filterNotNull(), computeScope) {
        updateItemsTrigger.requestExecution()
      }

      // Without a project library none of these collectors start, so state stays Initializing.
      projectLibrary?.let { projectLibrary ->
        // Pairs every library status with the latest items
        collect(
            projectLibrary.status.flow
                .flatMapLatest { status -> itemsFlow.map { items -> status to items } }
                .debounce(100)
        ) { (state, items) ->
          this@ProjectListViewModel.state = when (state) {
            // For example, CONNECTED with an empty map gives NoProjects, and any other status
            // gives Initializing whatever the items are.
            Library.State.CONNECTED -> if (!items.isEmpty()) ProjectListState.ShowProjects else ProjectListState.NoProjects
            else -> ProjectListState.Initializing
          }
        }

        collect(projectLibrary.resourcesAddedFlow) { resourcesMap ->
          if (resourcesMap.keys.any { Resource.resourceTypeFor(Project::class) == it.type })
            updateItemsTrigger.requestExecution()
        }

        collect(projectLibrary.resourcesRemovedFlow) { resourcesMap ->
          if (resourcesMap.keys.any { Resource.resourceTypeFor(Project::class) == it.type })
            updateItemsTrigger.requestExecution()

          // Every removed key is dropped from the cache whatever its type, so a project added
          // again gets a fresh item view model.
          resourcesMap.keys.toList().also {
            viewModelCache.delete(it)
          }
        }
      }
    }.jobs.toList()
  }

  private fun stateInvalidationTrigger(
      project: Project
  ): Flow<URID> = TallelorProjectValidator.libraryStateInvalidationTrigger(
      project,
      resourceManager,
      config.navigationProvider.networkProvider,
      experimentalSettings
  )

  private val containsProjectsFromMultipleSourcesFlow: StateFlow<Boolean>
    get() = _containsProjectsFromMultipleSourcesFlow.asStateFlow()

  /**
   * Returns the cached item for the project's URID or builds one, wiring in the shared callbacks,
   * app bar and sort flow so all items react to the same selection and order.
   */
  private suspend fun asItem(project: Project): ProjectItemViewModel =
      viewModelCache.getOrCreate(project.urid) {
        ProjectItemViewModel.builder()
            .assetProvider(config.assetProvider)
            .project(project)
            .resourceManager(resourceManager)
            .sortedByFlow(config.sortByFlow)
            .showSourceIcon(containsProjectsFromMultipleSourcesFlow)
            .validationService(config.validationService)
            .artworkService(config.artworkService)
            .onItemSelected(onItemSelected)
            .onItemActioned(onItemActioned)
            .appBarViewModel(projectsAppBarViewModel)
            .stateInvalidationTrigger(stateInvalidationTrigger(project))
            .build()
            .let { config ->
              create<ProjectItemViewModel, ProjectItemViewModel.Config>(config)
            }
      }

  /**
   * Runs on Dispatchers.Default. It returns without changes when the library is missing, so the
   * previous items remain.
   */
  private suspend fun performUpdateItems() = withContext(Dispatchers.Default) {
    val projectLibrary = projectLibrary ?: return@withContext

    val projects = sortBy(
        projectLibrary
            .getAll(Project::class)
            .toList(),
        config.sortByFlow.value
    )

    val itemList = projects
        .map { project ->
          asItem(project)
        }
    val items = itemList
        .associateBy { it.urid }

    // True when the tracks of all items come from more than one scope. For example, tracks in two
    // distinct scopes give a set of size 2, so the result is true.
    val containsSongsFromMultipleSources = items.values
        .flatMap { item ->
          item.project.tracks.map { it.scope }
        }
        .toSet()
        .size > 1
    this@ProjectListViewModel._containsProjectsFromMultipleSourcesFlow.value =
        containsSongsFromMultipleSources

    // Asks validation to re-check every item that has an itemId, and items without one are
    // skipped.
    config.validationService.invalidateMany(items.values.mapNotNull { it.itemId })

    // Load artworks on first query
    if (isFirstQuery) {
      (if (itemList.isNotEmpty()) {
        itemList.subList(0, minOf(45, itemList.size - 1))
      } else emptyList())
          .map {
            // Each selected item becomes a thumbnail artwork id so its artwork is reloaded.
            ArtworkId(it.urid, Artwork.Representation.Thumbnail)
          }.also {
            config.artworkService.invalidateMany(it)
          }

      isFirstQuery = false
    }

    val list = items.values.toList()
    // These two adapters are updated on the Default dispatcher, while projectsAdapter is updated
    // from a launch in viewModelScope, which runs on the main dispatcher by default.
    artistsAdapter.updateItems(list)
    albumsAdapter.updateItems(list)

    viewModelScope.launch {
      projectsAdapter.updateItems(list)
    }

    // items is assigned last, so the status collector sees the new map only after the adapters
    // have been handed the list.
    this@ProjectListViewModel.items = items
  }

  /**
   * Sorts ascending with the comparator chosen by sort id and reverses for DESC. For example,
   * Title with DESC sorts by project name and then flips the list.
   */
  private fun sortBy(
      projects: List<Project>, 
      currentOrder: SortBy<ProjectLibrary.SortId>
  ): List<Project> {
    val updatedOreder = when (currentOrder.id) {
      ProjectLibrary.SortId.Title -> projects.sortedWith(ProjectNameComparator<Project>())
      ProjectLibrary.SortId.Created -> projects.sortedWith(CreatedDateComparator<Project>())
      ProjectLibrary.SortId.LastPlayed -> projects.sortedWith(LastPlayedDateComparator<Project>())
      ProjectLibrary.SortId.Duration -> projects.sortedWith(DurationComparator<Project>())
      ProjectLibrary.SortId.BPM -> projects.sortedWith(BpmComparator<Project>())
      ProjectLibrary.SortId.Album -> projects.sortedWith(TrackAlbumComparator<Project>())
      ProjectLibrary.SortId.Artist -> projects.sortedWith(TrackArtistComparator<Project>())
      ProjectLibrary.SortId.Key -> projects.sortedWith(KeyIndexComparator<Project>())
    }
    
    return if (currentOrder.direction == SortBy.Order.DESC) {
      updatedOreder.reversed()
    } else {
      updatedOreder
    }
  }

  companion object {
    const val REFRESH_DELAY = 60L

    /**
     * Returns a new config builder for setting up this view model.
     */
    fun builder() = GeneratedProjectListViewModelConfigBuilder()
  }

  /**
   * Navigation callbacks supplied by the host. Here only networkProvider, openProjectInfo and
   * openProject are called.
   */
  interface NavigationProvider {
    val networkProvider: NetworkProvider

    fun openProjectInfo(project: Project, onDismissed: () -> Unit)
    fun openProject(song: URID)
    fun openDrawer()
    fun sortByLongPressAction()
    fun showSortByDialog()
    fun searchAction()
    fun playNow(song: URID)
    fun helpAction()
    fun helpLongPressAction()
  }
}
