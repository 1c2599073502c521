/*
 * Hosts a three-tab library browser for songs, artists and albums, and answers the navigation
 * callbacks of a ProjectsViewModel. Each tab is a PushPopNavigator that is built once and fed by
 * an adapter from that view model. onCreateView must run first, because it inflates the binding,
 * creates and initializes the view model and links the ViewPager to the TabLayout, and most other
 * members reach the view model through that binding. The project info, help, sort and search
 * dialogs are kept in nullable fields so that repeated opens can be detected and onPause can close
 * them. Play and open requests run in a coroutine on lifecycleScope that focuses the project and
 * then asks the conductor to play or load the song.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupMenu
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.databinding.FragmentBrowserProjectsBinding
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.NetworkProvider
import app.tallelor.ui.adapters.ViewPagerAdapter
import app.tallelor.ui.controls.AppBarOverflow
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.utils.LifecycleFragment
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.util.URLLauncher
import app.tallelor.util.artworkService
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.ProjectSortByMenuViewModel
import app.tallelor.viewmodels.ProjectsViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.HelpModalController
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ProjectsFragment : LifecycleFragment(), ProjectsViewModel.NavigationProvider, BrowserTabFragment, URLLauncher.LocalizedNavigationProvider {

    companion object {
        const val TAG_SEARCH_DIALOG = "search_dialog"
    }

    /**
     * Each value equals the entry's ordinal (0, 1, 2), and the code uses value, ordinal and the
     * entries index interchangeably, so entries must stay in this order and be numbered this way.
     */
    private enum class Page(val value: Int) {
        Projects(0),
        Artists(1),
        Albums(2);
        companion object {
            private val pagesByValue = entries.associateBy { it.value }
            /**
             * Maps a tab position to a Page and throws for any unknown position instead of
             * returning null; fromInt(1) gives Artists and fromInt(3) throws.
             */
            fun fromInt(value: Int) = pagesByValue[value] ?: throw EnumConstantNotPresentException(Page::class.java, "Invalid page: ${value}")
        }
    }

    /**
     * Receives play requests forwarded from the project info and search dialogs; the lateinit
     * navigationProvider must be assigned before such a request arrives or reading it throws.
     */
    interface NavigationProvider {
        fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean)
    }

    /**
     * It is lazy because requireContext() throws until the fragment is attached; the first access
     * happens in onCreateView, when a context exists.
     */
    private val listsAdapter by lazy {
        object : ViewPagerAdapter(requireContext()) {
            /**
             * Each page fills the pager so that its navigator can push deeper pages, which
             * onBackPressed later pops.
             */
            private fun build(container: ViewGroup): PushPopNavigator {
                return PushPopNavigator(container.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
            }

            /**
             * The navigator for each position is created on the first request and stored in its
             * lateinit field, and the same instance is returned later, so a page the pager
             * recreates keeps its navigation history. On creation a root ProjectPage with the
             * matching adapter is pushed. Positions above 2 throw.
             */
            override fun getItem(inflater: LayoutInflater, container: ViewGroup, position: Int): ViewGroup? {
                return when (position) {
                    Page.Projects.ordinal -> {
                        if (!::listProjects.isInitialized) {
                            listProjects = build(container).apply {
                                gotoNext(ProjectPage(viewModel.projectListViewModel.projectsAdapter))
                            }
                        }
                        listProjects
                    }
                    Page.Artists.ordinal -> {
                        if (!::listArtists.isInitialized) {
                            listArtists = build(container).apply {
                                gotoNext(ProjectPage(viewModel.projectListViewModel.artistsAdapter))
                            }
                        }
                        listArtists
                    }
                    Page.Albums.ordinal -> {
                        if (!::listAlbums.isInitialized) {
                            listAlbums = build(container).apply {
                                gotoNext(ProjectPage(viewModel.projectListViewModel.albumsAdapter))
                            }
                        }
                        listAlbums
                    }
                    else -> throw IndexOutOfBoundsException()
                }
            }

            /**
             * Tab titles follow the same position order as getItem, and setupWithViewPager reads
             * them.
             */
            override fun getItemName(position: Int) =
                when (position) {
                    Page.Projects.ordinal -> this@ProjectsFragment.requireContext().getString(R.string.browser_category_songs)
                    Page.Artists.ordinal -> this@ProjectsFragment.requireContext().getString(R.string.browser_category_artists)
                    Page.Albums.ordinal -> this@ProjectsFragment.requireContext().getString(R.string.browser_category_albums)
                    else -> throw IndexOutOfBoundsException()
                }

            /**
             * This count must match the number of Page entries and the branches in getItem and
             * getItemName.
             */
            override fun getCount() = 3
        }
    }

    /**
     * These fields are set only by getItem. onBackPressed reads the field for the current page, so
     * the pager must have built that page first or the read throws.
     */
    lateinit var listProjects: PushPopNavigator
    lateinit var listArtists: PushPopNavigator
    lateinit var listAlbums: PushPopNavigator

    /**
     * Kept so openProjectInfo can tell whether the same project is already shown and so onPause
     * can dismiss it.
     */
    private var projectInfoDialog: ProjectInfoDialog? = null
    private var helpFragment: HelpDialogFragment? = null
    private val helpModal = HelpModalController()
    private var searchDialog: SearchDialog? = null


    /**
     * Reading this before onCreateView throws: binding is lateinit, and the !! fails while the
     * binding has no view model.
     */
    private val viewModel: ProjectsViewModel get() = binding.viewModel!!

    private lateinit var binding: FragmentBrowserProjectsBinding
    override lateinit var networkProvider: NetworkProvider
    lateinit var navigationProvider: NavigationProvider
    /**
     * Each call returns a new object that implements both dialog callback interfaces and forwards
     * to this fragment only while it is still reachable; otherwise the call does nothing.
     */
    private fun getAsNavigationProvider() =
        //use weak ref to prevent unnecessary hold onto outdated hierarchy
        getWeakRef().let { weakRef ->
            object : ProjectInfoDialog.NavigationProvider, SearchDialog.NavigationProvider {
                @Deprecated("lists should be smart enough to update themselves without this callback, perhaps a dialog onDismissed is more appropriate to trigger updating")
                override fun refreshUpdatedProjectRow() = weakRef.get()?.refreshUpdatedProjectRow().discard()

                // The forwarding chain is dialog, then this object, then the fragment's
                // navigationProvider, then its host.
                override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) =
                    weakRef.get()?.navigationProvider?.onPlayTrack(track, existingProjects, play).discard()
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned again on every view creation, before the view model is set up.
        networkProvider = mainComponent().networkStateProvider

        binding = FragmentBrowserProjectsBinding.inflate(inflater, container, false)
        // The initializer lambda gives the view model this fragment as its navigation provider,
        // along with the artwork service, the queue manager, a sort preference config and the
        // project validation service.
        binding.viewModel = ViewModelUtil.ofClass(ProjectsViewModel::class.java, this, this, null, BindableViewModel.defaultConfig(), true) {
            it.initialize(
                this@ProjectsFragment,
                artworkService(),
                mainComponent().tallelorKit.queueManager,
                ProjectSortByMenuViewModel.SortByPrefConfig(),
                mainComponent().projectValidationService)
        }
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's item names.
        binding.listsViewPager.adapter = listsAdapter
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or position is ignored; otherwise the position becomes a Page.
                tab?.position?.let { tabSelected(Page.fromInt(it)) }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the tab that is already active refreshes the project list.
                refreshUpdatedProjectRow()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // With autoRefresh set to true, the TabLayout rebuilds its tabs when the adapter's data
        // changes.
        binding.tabs.setupWithViewPager(binding.listsViewPager, true)
        return binding.root
    }

    private fun tabSelected(page: Page) {
        // The project-only app bar items are shown only on the songs tab; selecting Artists sets
        // this to false.
        viewModel.projectListViewModel.projectsAppBarViewModel.showProjectItems = page == Page.Projects
    }

    /**
     * Open dialogs are dismissed and their references cleared, so the resumed fragment starts
     * without stale dialogs. Clearing sortByDialog also makes the filter in createJobs drop later
     * sort emissions.
     */
    override fun onPause() {
        super.onPause()
        dismissProjectInfo()
        dismissHelp()
        sortByDialog?.dismiss()
        sortByDialog = null
    }

    override fun onResume() {
        super.onResume()
    }

    // rebuild the sort menu items only while the sort dialog is open
    override fun createJobs(): List<Job> =
        listOf(
            viewModel.sortByMenu.sortByFlow
                .filter { sortByDialog != null }
                .map { viewModel.sortByMenu.sortByMenuItems(it) }
                .onEach { sortByDialog?.processItems(it) }
                .launchIn(lifecycleScope)
        )

    /**
     * Set from outside; openDrawer does nothing while this is null.
     */
    var drawerControl: BindableDrawerLayout.Controller? = null

    /**
     * A menu item is matched by comparing its title with the localized resource titles. If the
     * parent is not a BrowserFragment, or no title matches, nothing happens, but the click is
     * still consumed by returning true.
     */
    override fun createProject() {
        val popup = PopupMenu(requireContext(), binding.fab, Gravity.END or Gravity.BOTTOM).apply {
            menuInflater.inflate(R.layout.popup_menu_library, menu)
            setOnMenuItemClickListener popup@ {
                val localItemTitle = getString(R.string.dialog_android_library_title)
                val appleMusicItemTitle = getString(R.string.dialog_apple_music_library_title)
                val spotifyItemTitle = getString(R.string.dialog_spotify_library_title)
                when (it.title) {
                    localItemTitle -> (parentFragment as? BrowserFragment)?.switchTo(BrowserFragment.Page.Device)
                    appleMusicItemTitle -> (parentFragment as? BrowserFragment)?.switchTo(BrowserFragment.Page.AppleMusic)
                    spotifyItemTitle -> (parentFragment as? BrowserFragment)?.switchTo(BrowserFragment.Page.Spotify)
                }
                return@popup true
            }
        }
        popup.show()
    }

    /**
     * url is a string resource id that URLLauncher resolves, not the URL text itself.
     */
    override fun launchLocalizedURL(url: Int) {
        URLLauncher.launchLocalizedUrl(requireContext(), url)
    }

    /**
     * The Job that launchSong returns is passed to abandon and not kept; the coroutine still runs
     * within lifecycleScope.
     */
    override fun playNow(song: URID) {
        launchSong(song, andStartPlayback = true).abandon()
    }

    override fun openProject(song: URID) {
        launchSong(song, andStartPlayback = false).abandon()
    }

    private fun dismissProjectInfo() {
        projectInfoDialog?.dismiss()
        projectInfoDialog = null
    }

    /**
     * If a dialog for the same urid is visible or showing, the call returns, so a double tap does
     * not stack two dialogs. A different project closes the current dialog and opens a new one.
     */
    override fun openProjectInfo(project: Project, onDismissed: () -> Unit) {
        if (projectInfoDialog?.let { it.isVisible || it.dialog?.isShowing == true } == true &&
            projectInfoDialog?.project?.urid == project.urid
        ) {
            return
        }
        dismissProjectInfo()
        projectInfoDialog = ProjectInfoDialog(project, false).apply {
            initialize(navigationProvider = getAsNavigationProvider())
            // This uses the activity's fragment manager, while the search dialog uses
            // childFragmentManager.
            show(this@ProjectsFragment.requireActivity().supportFragmentManager, "ProjectInfoDialog")
        }
    }

    override fun openDrawer() {
        drawerControl?.openDrawer(Gravity.START)
    }

    /**
     * A new help dialog is built on each call and stored so that onPause can dismiss it; its
     * learn-more action calls onLearnMore.
     */
    override fun helpAction() {
        requireContext().run {
            val title = getString(R.string.project_help_title)
            val subtitle = getString(R.string.no_projects_message)
            val icon = AppCompatResources.getDrawable(this, R.drawable.ic_project)
            HelpDialogFragment(
                DeprecatedHelpViewModel(
                    HelpModel(title, subtitle, icon, arrayListOf(), { onLearnMore() })
                )
            ).apply {
                show(this@ProjectsFragment.requireActivity().supportFragmentManager, "PROJECT_HELP")
                helpFragment = this
            }
        }
    }

    /**
     * Set by showSortByDialog and cleared in onPause. createJobs uses it to decide whether to push
     * new items, and onBackPressed closes it when it is showing.
     */
    var sortByDialog: AppBarOverflow? = null

    /**
     * The search dialog instance is reused. Its arguments and navigation provider are reset on
     * every call. It is shown only when not already added, so the same tag is never added twice.
     */
    override fun searchAction() {
        (searchDialog ?: SearchDialog()).apply {
            arguments = SearchDialog.constructArgs(AppScope.TALLELOR)
            navigationProvider = this@ProjectsFragment.getAsNavigationProvider()
            if (!isAdded) {
                show(
                    this@ProjectsFragment.childFragmentManager,
                    TAG_SEARCH_DIALOG
                )
            }
            searchDialog = this
        }
    }

    override fun helpLongPressAction() {
        helpModal.showHelp(
            R.layout.dialog_general_help, GeneralHelpViewModel().apply {
                title = resources.getString(R.string.help_appbar_refresh_title)
                subtitle = resources.getString(R.string.help_appbar_refresh_subtitle)
            }
        )
    }

    /**
     * The items are first built from the current sortBy. After that, the flow in createJobs
     * rebuilds them whenever sortByFlow emits while this dialog is set. The popup is anchored to
     * the app bar view tagged "changeOrderButton".
     */
    override fun showSortByDialog() {
        requireContext().run {
            AppBarOverflow(this).apply {
                setBackgroundDrawable(AppCompatResources.getDrawable(this@run, R.drawable.bg_track_row_menu))
                processItems(viewModel.sortByMenu.sortByMenuItems(viewModel.sortByMenu.sortBy))
                show(binding.appBar.findViewWithTag("changeOrderButton"))
            }.also { sortByDialog = it }
        }
    }

    override fun sortByLongPressAction() {
        helpModal.showHelp(
            R.layout.dialog_general_help, GeneralHelpViewModel().apply {
                title = resources.getString(R.string.help_appbar_order_title)
                subtitle = resources.getString(R.string.help_appbar_order_subtitle)
            }
        )
    }

    /**
     * The project is focused before the song is played or loaded, and the focus step is skipped
     * when projectFocusManager is null. lifecycleScope runs the coroutine on the main dispatcher
     * and cancels it when the lifecycle is destroyed.
     */
    private fun launchSong(song: URID, andStartPlayback: Boolean) =
        lifecycleScope.launch {
            mainComponent().manager.projectFocusManager?.focusProject()
            val conductor = TallelorKitComponent.tallelorKit.conductor
            if (andStartPlayback) conductor.playNow(song) else conductor.loadNow(song)
        }

    internal fun refreshUpdatedProjectRow() {
        viewModel.projectListViewModel.triggerUpdate()
    }

    /**
     * Back presses are handled in order: a showing sort dialog is dismissed first, then the
     * current page's navigator pops a page if it has history, and otherwise the view model
     * decides. For example, on Artists with one pushed page the press pops that page and returns
     * true without calling viewModel.backPressed.
     */
    fun onBackPressed(): Boolean =
        (sortByDialog?.takeIf { it.isShowing }?.run {
            dismiss()
            true
        } ?: when (Page.entries[binding.listsViewPager.currentItem]) {
            Page.Projects -> listProjects.takeIf { it.hasHistory }?.apply { gotoPrevious() }
            Page.Artists -> listArtists.takeIf { it.hasHistory }?.apply { gotoPrevious() }
            Page.Albums -> listAlbums.takeIf { it.hasHistory }?.apply { gotoPrevious() }
        }) != null ||
        viewModel.backPressed()

    /**
     * This can be called before onCreateView has set the binding; in that case nothing is
     * refreshed.
     */
    override fun refreshTabOnResume() {
        if (::binding.isInitialized) {
            refreshUpdatedProjectRow()
        }
    }

    /**
     * Online status is checked when the call is made. When offline, the no-internet message is
     * posted on the main dispatcher.
     */
    override fun onLearnMore() {
        if (MainComponent.component.networkStateProvider.checkIfOnline()) {
            launchLocalizedURL(R.string.url_help_projects)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                MainComponent.messageService.noInternetMessage()
            }
        }
    }

    /**
     * Like dismissProjectInfo, this clears the reference after dismissing, so a later call does
     * nothing.
     */
    private fun dismissHelp() {
        helpFragment?.dismiss()
        helpFragment = null
    }
}
