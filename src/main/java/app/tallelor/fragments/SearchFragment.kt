/*
 * Hosts a search screen made of a SearchView, a tab strip of search modes, a results RecyclerView
 * and a push/pop page navigator, and wires user actions into a SearchViewModel while sending track
 * playback to the configured NavigationProvider. initialize(config) must run before the view is
 * created, because the config-backed getters and onCreateView read the lateinit config.
 * onCreateView builds the binding, view model and back callback, and onViewCreated builds the tabs
 * and applies the arguments made by constructArgs. onResume starts the flow collectors and
 * property listener, and onPause removes them and closes open dialogs. A MutableStateFlow switches
 * a back callback that restores the results saved by enterShowAll.
 */
package app.tallelor.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.databinding.FragmentBrowserSearchBinding
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.model.SearchMode
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.util.URLLauncher
import app.tallelor.util.artworkService
import app.tallelor.util.mainComponent
import app.tallelor.util.resourceManager
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.SearchViewModel
import app.tallelor.viewmodels.TrackRowMenuInterface
import app.tallelor.viewmodels.TrackRowMenuViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SearchFragment :
    Fragment(),
    BrowserTabFragment,
    TrackRowMenuInterface,
    URLLauncher.LocalizedNavigationProvider {
    /**
     * Receives play requests from the fragment: existingProjects are the URIDs passed along with
     * the track, and play comes from the row's shouldStartPlayback flag.
     */
    interface NavigationProvider {
        fun onPlayTrack(
            track: Track,
            existingProjects: List<URID>,
            play: Boolean,
        )
    }

    internal lateinit var binding: FragmentBrowserSearchBinding

    /**
     * Set only by initialize; every getter below reads through it, so touching any of them before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var config: Config

    private val locateFileDialog: Boolean
        get() = config.locateFileDialog

    private val navigationProvider: NavigationProvider
        get() = config.navigationProvider

    /**
     * Falls back to a no-op lambda when the config gives null, so the view model can always invoke
     * it without a null check.
     */
    private val onCloseSearchDialog: () -> Unit
        get() = config.onCloseSearchDialog ?: {}

    lateinit var tabTitles: Map<SearchMode, String>

    /**
     * Written by enterShowAll and read by goBackToPreviousResults, so enterShowAll must have run
     * first or the lateinit read throws.
     */
    private lateinit var previousRecyclerViewState: Parcelable

    lateinit var items: Map<String, SearchResult>

    lateinit var appleMusicTab: TabLayout.Tab

    lateinit var spotifyTab: TabLayout.Tab

    /**
     * Read once when onCreateView builds the view model, so it must be assigned before the view is
     * created to reach the view model.
     */
    var drawerControl: BindableDrawerLayout.Controller? = null

    private lateinit var backPressedCallback: OnBackPressedCallback

    private var helpFragment: HelpDialogFragment? = null

    private val navigator: PushPopNavigator
        get() = binding.navigator

    fun initialize(config: Config) {
        this.config = config
    }

    internal lateinit var viewModel: SearchViewModel

    lateinit var searchView: SearchView

    internal lateinit var searchTabs: TabLayout

    private lateinit var trackMenu: TrackRowMenuViewModel

    internal lateinit var tabs: MutableList<SearchMode>

    /**
     * Position of the current search mode in tabs, or -1 when that mode has no tab, e.g.
     * APPLE_MUSIC while tabs is [PROJECTS, DEVICE].
     */
    internal val activeTabIndex: Int
        get() =
            tabs.indexOf(viewModel.searchMode)

    /**
     * Holds the collectors started by setupBindings; a non-empty collection marks bindings as
     * active, and disposeBindings clears it.
     */
    private val lifecycleJobs = mutableJobCollectionOf(emptyArray<Job>().toList())

    /**
     * Ensures only the first initializeView takes the search mode from the arguments; later view
     * recreations keep the mode already held by the view model.
     */
    private var firstLoad = true

    /**
     * Marks the pager visible after pushing; navigator.onPopped and tab selection set the flag
     * back to false.
     */
    internal fun pushPage(page: PushPopNavigator.Page) {
        navigator.gotoNext(page)
        viewModel.viewPagerIsVisible = true
    }

    private fun initializeView() {
        val args = parseArgs(arguments)
        tabTitles =
            mapOf(
                SearchMode.PROJECTS to requireContext().getString(R.string.search_option_projects),
                SearchMode.DEVICE to requireContext().getString(R.string.search_option_device),
                SearchMode.APPLE_MUSIC to requireContext().getString(R.string.search_option_apple_music),
                SearchMode.SPOTIFY to requireContext().getString(R.string.search_option_spotify),
            )

        // Build tabs
        tabs = mutableListOf(SearchMode.PROJECTS, SearchMode.DEVICE)
        // PROJECTS is removed from the TabLayout and from tabs together so tab positions keep
        // matching tabs indices; the index is read before the list removal, while PROJECTS is
        // still at 0, leaving tabs as [DEVICE].
        if (locateFileDialog) {
            searchTabs.run { removeTabAt(tabs.indexOf(SearchMode.PROJECTS)) }
            tabs.remove(SearchMode.PROJECTS)
        }

        // Each existing tab gets a custom view titled from tabTitles by its mode; indices with no
        // tab in the TabLayout give null and are skipped.
        tabs
            .indices
            .forEach { i ->
                searchTabs
                    .getTabAt(i)
                    ?.run {
                        val tabView =
                            LayoutInflater
                                .from(context)
                                .inflate(R.layout.search_tab, null)
                        with(tabView.findViewById<TextView>(R.id.textView)) {
                            text = tabTitles[tabs[i]]
                            // Removes any compound drawables so the tab shows only its title text.
                            setCompoundDrawables(null, null, null, null)
                        }

                        customView = tabView
                    }
            }

        if (firstLoad) {
            // A null app scope selects DEVICE; otherwise the scope is mapped, e.g. TALLELOR gives
            // PROJECTS, and an unsupported scope throws from modeFromAppScope.
            viewModel.searchMode = args.appScope?.run { modeFromAppScope(this@run) } ?: SearchMode.DEVICE
            firstLoad = false
        }

        // Color search view
        searchView
            .findViewById<LinearLayout>(R.id.search_plate)
            .background
            .setColorFilter(
                PorterDuffColorFilter(
                    MainComponent.resources.getColor(R.color.accent_color, MainComponent.application.theme),
                    PorterDuff.Mode.MULTIPLY,
                ),
            )

        // Handle tab selections
        searchTabs.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Assumes a non-null tab; its position indexes tabs, which is kept aligned
                    // with the TabLayout above.
                    val newSearchMode = tabs[tab!!.position]
                    // A search is rerun only when the mode really changes and the query is not
                    // empty, so tab selections driven by searchModeFlow, where the mode already
                    // matches, start no second search.
                    if (viewModel.searchMode != newSearchMode) {
                        viewModel.searchMode = newSearchMode

                        val query = searchView.query.toString()
                        if (query.isNotEmpty()) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                performTabSearch(this@SearchFragment, query)
                            }
                        }
                    }
                    // Runs on every selection, including repeated ones, so choosing a tab always
                    // clears the pushed-page flag.
                    viewModel.viewPagerIsVisible = false
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            },
        )

        // Populate and start searching as provided
        val initialSearchTerm = args.searchTerm?.takeIf { it.isNotEmpty() }
        if (initialSearchTerm != null) {
            // The query is submitted to the SearchView and also passed straight to the view model;
            // with no usable term the field only takes focus.
            searchView.setQuery(initialSearchTerm, true)
            viewModel.onQueryChange(initialSearchTerm, true)
        } else {
            searchView.requestFocus()
        }
    }

    internal fun clearAndSelectDevice() {
        viewModel.handleNetworkDisconnection()
        // Selects the tab for whatever searchMode holds once handleNetworkDisconnection returns;
        // if that mode has no tab, getTabAt returns null and nothing is selected.
        searchTabs.getTabAt(activeTabIndex)?.select()
    }

    private fun goBackToPreviousResults() {
        viewModel.adapter.goBackToPreviousResults()
        // Restores the scroll position saved by enterShowAll, then turns default back handling on
        // again, which disables backPressedCallback through backBehaviourJob.
        binding.searchRecyclerView.layoutManager!!.onRestoreInstanceState(previousRecyclerViewState)
        useDefaultBackBehaviour.value = true
    }

    internal fun onPlayTrack(
        track: Track,
        existingProjects: List<URID>,
        play: Boolean,
    ) {
        navigationProvider.onPlayTrack(track, existingProjects, play)
    }

    internal fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        // In locate-file mode no menu is shown and the row plays directly; otherwise the menu
        // offers play, play next and add to queue for the same track and projects.
        if (locateFileDialog) {
            onPlayTrack(data.track, data.projects, data.shouldStartPlayback)
        } else {
            trackMenu.initialize(
                data.clearHighlightedText,
                { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
                { playNextTrack(data.track, data.projects) },
                { addTrackToQueue(data.track, data.projects) },
            )
            trackMenu.show(data.view, data.shouldAlignedToEnd)
        }
    }

    internal fun clearFocus() {
        searchView.clearFocus()
    }

    internal fun setSubmitButtonEnabled(enabled: Boolean) {
        searchView.isSubmitButtonEnabled = enabled
    }

    internal fun playNow(project: Project) {
        lifecycleScope.launch(Dispatchers.Main) {
            playProjectNow(project)
        }.abandon()
    }

    private var projectInfoDialog: ProjectInfoDialog? = null

    private fun dismissProjectInfo() {
        projectInfoDialog?.dismiss()
        projectInfoDialog = null
    }

    /**
     * The dialog holds the fragment only weakly, through WeakSearchFragmentNavigationProvider.
     */
    private val asNavigationProvider: ProjectInfoDialog.NavigationProvider
        get() = WeakSearchFragmentNavigationProvider(getWeakRef())

    internal fun openProjectInfo(project: Project) {
        val dismiss =
            projectInfoDialog?.run {
                // Either a visible fragment or a showing dialog counts as open.
                isVisible || dialog?.isShowing == true
            } == true && projectInfoDialog?.project?.urid == project.urid

        // The same project already open leaves it alone; a different project, or a closed dialog,
        // gets replaced: opening A and then B dismisses A and shows B.
        if (dismiss) return

        dismissProjectInfo()

        projectInfoDialog =
            ProjectInfoDialog(
                project,
                false,
            )
        // Passes a provider holding only a weak reference, so the dialog does not keep the
        // fragment alive.
        projectInfoDialog?.initialize(
            asNavigationProvider,
        )
        // Shown through the activity's fragment manager, not this fragment's child manager.
        projectInfoDialog?.show(
            requireActivity().supportFragmentManager,
            "ProjectInfoDialog",
        )
    }

    fun refreshUpdatedProjectRow() {
        viewModel.adapter.updateRows()
    }

    private fun onBackClicked() {
        goBackToPreviousResults()
    }

    /**
     * Builds a new help dialog on each call and keeps a reference so dismissHelp can close it on
     * pause.
     */
    internal fun helpAction() {
        HelpDialogFragment(
            DeprecatedHelpViewModel(
                HelpModel(
                    title = requireContext().run { getString(R.string.search_help_title) },
                    message = requireContext().run { getString(R.string.search_help_message) },
                    helpItemList = arrayListOf(),
                    imageReference =
                        AppCompatResources.getDrawable(
                            requireContext(),
                            R.drawable.ic_search,
                        ),
                    learnMoreAction = { onLearnMore(R.string.url_help_search) },
                ),
            ),
        ).also {
            it.show(requireActivity().supportFragmentManager, "SEARCH_HELP")
            helpFragment = it
        }
    }

    internal fun enterShowAll() {
        // The scroll state is saved before jumping to the top; both non-null assertions need a
        // layout manager and a saved state.
        previousRecyclerViewState = binding.searchRecyclerView.layoutManager!!.onSaveInstanceState()!!
        binding.searchRecyclerView.scrollToPosition(0)
        // Turning default back handling off enables backPressedCallback, so the next system back
        // goes to the previous results.
        useDefaultBackBehaviour.value = false
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentBrowserSearchBinding.inflate(layoutInflater)
        // The builder hands the view model callbacks into this fragment; its help model uses the
        // empty-results title, while helpAction uses the plain title.
        viewModel =
            ViewModelUtil.ofClass(
                SearchViewModel::class.java,
                this,
                this,
                null,
                SearchViewModel
                    .builder()
                    .artworkService(artworkService())
                    .networkStateProvider(mainComponent().networkStateProvider)
                    .validationService(mainComponent().projectValidationService)
                    .resourceManager(resourceManager())
                    .drawerControl(drawerControl)
                    .pushPage {
                        pushPage(it)
                    }.helpViewModel(
                        DeprecatedHelpViewModel(
                            HelpModel(
                                title = requireContext().getString(R.string.search_help_empty_title),
                                message = requireContext().getString(R.string.search_help_message),
                                helpItemList = arrayListOf(),
                                imageReference =
                                    AppCompatResources.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_search,
                                    ),
                                learnMoreAction = { onLearnMore(R.string.url_help_search) },
                            ),
                        ),
                    ).onPlayTrack { track, projects, play -> onPlayTrack(track, projects.orEmpty(), play) }
                    .onShowMenu { onShowMenu(it) }
                    .clearFocus { clearFocus() }
                    .setSubmitButtonEnabled { setSubmitButtonEnabled(it) }
                    .enterShowAll { enterShowAll() }
                    .onBackClicked(onCloseSearchDialog)
                    .helpAction { helpAction() }
                    .playNow { playNow(it) }
                    .openProjectInfo { openProjectInfo(it) }
                    .onLongPress(onLongPress)
                    .onChecked(onChecked)
                    .locateFileDialog(config.locateFileDialog),
                true,
                null,
            )
        binding.viewModel = viewModel

        searchView = binding.searchView
        searchTabs = binding.searchTabs

        // Start with an empty page underneath any pushed pages
        navigator.gotoNext(EmptyPage())
        navigator.onPopped = {
            viewModel.viewPagerIsVisible = false
        }

        // Starts disabled; backBehaviourJob enables it only while useDefaultBackBehaviour is
        // false.
        backPressedCallback =
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    goBackToPreviousResults()
                }
            }
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on attach so it exists before the view and before onBackPressed can check it.
        trackMenu = TrackRowMenuViewModel(context)
    }

    override fun onResume() {
        super.onResume()
        // Rows are refreshed, the pager flag is reset, and then bindings start.
        viewModel.adapter.updateRows()
        viewModel.viewPagerIsVisible = false
        setupBindings()
    }

    override fun onPause() {
        super.onPause()
        dismissHelp()
        disposeBindings()
    }

    /**
     * True lets system back pass through; false routes it to goBackToPreviousResults through
     * backPressedCallback.
     */
    private var useDefaultBackBehaviour = MutableStateFlow(true)

    private val onLongPress: (Project) -> Boolean =
        {
            // Long presses are not handled here
            false
        }

    private val onChecked: (Project, Boolean) -> Unit =
        { _, _ ->
            // Checking items is not handled here
        }

    /**
     * A single instance, so disposeBindings removes the very listener setupBindings added.
     */
    private val searchViewModelListener = SearchViewModelListener(this)

    @Suppress("LongMethod")
    private fun setupBindings() {
        // Skips setup while collectors are still held, so repeated calls add no duplicate
        // collectors or listeners.
        if (lifecycleJobs.size > 0) return

        // The callback only intercepts back presses while the default behaviour is off
        val backBehaviourJob =
            useDefaultBackBehaviour
                .map { !it }
                .onEach { backPressedCallback.isEnabled = it }
                .launchIn(lifecycleScope)

        // Keeps the tab strip in step with the view model; a mode without a tab gives index -1,
        // getTabAt returns null and filterNotNull drops it.
        val searchModeJob =
            viewModel
                .searchModeFlow
                .map { searchTabs.getTabAt(tabs.indexOf(it)) }
                .filterNotNull()
                .onEach(TabLayout.Tab::select)
                .launchIn(lifecycleScope)

        lifecycleJobs.addAll(
            listOf(
                backBehaviourJob,
                searchModeJob,
            ),
        )

        viewModel.addOnPropertyChangedCallback(searchViewModelListener)
    }

    /**
     * Undoes setupBindings and also closes the project info and help dialogs.
     */
    private fun disposeBindings() {
        lifecycleJobs.clear()
        viewModel.removeOnPropertyChangedCallback(searchViewModelListener)
        dismissProjectInfo()
        dismissHelp()
    }

    private fun dismissHelp() {
        helpFragment?.dismiss()
        helpFragment = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
    }

    override fun launchLocalizedURL(url: Int) {
        requireContext().run { URLLauncher.launchLocalizedUrl(requireContext(), url) }
    }

    override fun refreshTabOnResume() {
        // Do nothing
    }

    private fun onLearnMore(url: Int) {
        // Online opens the localized URL; offline shows a no-internet message from a main-thread
        // coroutine instead.
        if (MainComponent.component.networkStateProvider.checkIfOnline()) {
            launchLocalizedURL(url)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                showNoInternetMessage()
            }
        }
    }

    /**
     * Returns true only when it consumed the press by closing an open track menu; false leaves
     * handling to the caller.
     */
    fun onBackPressed(): Boolean {
        if (trackMenu.isShowing) {
            trackMenu.dismiss()
            return true
        }
        return false
    }

    private data class Arguments(
        val appScope: AppScope?,
        val searchTerm: String?,
    )

    companion object {
        const val ARG_INITIAL_APP_SCOPE = "app_scope"
        const val ARG_INITIAL_SEARCH_TERM = "search_term"

        fun builder() = GeneratedSearchFragmentConfigBuilder()

        /**
         * The app scope is stored as its string form and rebuilt by AppScope(String) in parseArgs;
         * null values stay null.
         */
        fun constructArgs(
            initialAppScope: AppScope?,
            initialSearchTerm: String?,
        ): Bundle =
            bundleOf(
                ARG_INITIAL_APP_SCOPE to initialAppScope?.toString(),
                ARG_INITIAL_SEARCH_TERM to initialSearchTerm,
            )

        /**
         * A null bundle gives both fields null, which leads to DEVICE mode and a focused empty
         * search field.
         */
        private fun parseArgs(bundle: Bundle?) =
            Arguments(
                bundle
                    ?.getString(ARG_INITIAL_APP_SCOPE)
                    ?.let { AppScope(it) },
                bundle?.getString(ARG_INITIAL_SEARCH_TERM),
            )

        /**
         * Any scope other than the four listed throws, so such an argument fails initializeView on
         * first load.
         */
        private fun modeFromAppScope(appScope: AppScope): SearchMode =
            when (appScope) {
                AppScope.TALLELOR -> SearchMode.PROJECTS
                AppScope.DEVICE -> SearchMode.DEVICE
                AppScope.APPLE_MUSIC -> SearchMode.APPLE_MUSIC
                AppScope.SPOTIFY -> SearchMode.SPOTIFY
                else -> throw RuntimeException("unsupported AppScope SearchMode")
            }
    }

    interface Config {
        val onCloseSearchDialog: (() -> Unit)?

        val navigationProvider: NavigationProvider

        /**
         * True removes the projects tab and makes a row menu tap play the track directly.
         */
        val locateFileDialog: Boolean
    }
}
