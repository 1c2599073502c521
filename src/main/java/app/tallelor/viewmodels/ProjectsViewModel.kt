/*
 * Keeps the services handed to initialize and lazily builds a sort-by menu and a project list view
 * model from them. The list takes the menu's sortByFlow, so first reading projectListViewModel
 * also builds sortByMenu. Back presses go first to the list's app bar to end multi-select.
 */
package app.tallelor.viewmodels

import androidx.databinding.Bindable

import app.tallelor.R
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.util.URLLauncher

class ProjectsViewModel : BindableViewModel<BindableViewModel.Config>() {
    private lateinit var navigationProvider: NavigationProvider
    lateinit var artworkProvider: ArtworkService
    lateinit var queueManager: QueueManager
    lateinit var projectValidationService: ValidationService<URID, ProjectValidator.State>
    lateinit var sortByPreference: ProjectSortByMenuViewModel.SortByPrefConfig
    var drawerControl: BindableDrawerLayout.Controller? = null

    /**
     * Must run before either lazy view model is first read, since both read lateinit fields that
     * otherwise throw UninitializedPropertyAccessException.
     */
    fun initialize(
        navigationProvider: NavigationProvider,
        artworkProvider: ArtworkService,
        queueManager: QueueManager,
        sortByPreference: ProjectSortByMenuViewModel.SortByPrefConfig,
        projectValidationService: ValidationService<URID, ProjectValidator.State>
    ) {
        this.navigationProvider = navigationProvider
        this.artworkProvider = artworkProvider
        this.queueManager = queueManager
        this.projectValidationService = projectValidationService
        this.sortByPreference = sortByPreference
    }

    /**
     * The lambda reads navigationProvider only when invoked, so creating it before initialize does
     * not throw.
     */
    @Bindable
    val createProject: () -> Unit = { navigationProvider.createProject() }

    /**
     * Built once on first access; a later initialize with a different sortByPreference does not
     * rebuild the menu.
     */
    val sortByMenu: ProjectSortByMenuViewModel by lazy {
        val menuConfig = ProjectSortByMenuViewModel.builder()
            .preference(sortByPreference)
            .assetProvider(config.assetProvider)
            .build()
        create(ProjectSortByMenuViewModel::class, menuConfig::class, menuConfig, null)
    }

    val projectListViewModel: ProjectListViewModel by lazy {
        val builder = ProjectListViewModel.builder()
            .navigationProvider(navigationProvider)
            .sortByFlow(sortByMenu.sortByFlow)
        // Help content from the no-projects title, message and icon resources, with its action
        // bound to onLearnMore.
        val helpModel = HelpModel(
            assetProvider.getString(R.string.no_projects_title),
            assetProvider.getString(R.string.no_projects_message),
            assetProvider.getDrawable(R.drawable.ic_project),
            ArrayList(),
            navigationProvider::onLearnMore,
        )
        val listConfig = builder
            .helpViewModel(DeprecatedHelpViewModel(helpModel))
            .artworkService(artworkProvider)
            .validationService(projectValidationService)
            .queueManager(queueManager)
            .assetProvider(config.assetProvider)
            .build()
        create(ProjectListViewModel::class, listConfig::class, listConfig, null)
    }

    /**
     * Consumes back only while multi-select is active, clearing the selection; false leaves back
     * to the caller. This read builds projectListViewModel if needed.
     */
    override fun onBackPressed(): Boolean {
        return if (projectListViewModel.projectsAppBarViewModel.multiSelectActive) {
            projectListViewModel.projectsAppBarViewModel.clearSelection()
            true
        } else false
    }

    /**
     * Host-supplied navigation combining list navigation and localized URL launching with project
     * creation and learn-more.
     */
    interface NavigationProvider :
        ProjectListViewModel.NavigationProvider,
        URLLauncher.LocalizedNavigationProvider {
        fun createProject()
        fun onLearnMore()
    }
}
