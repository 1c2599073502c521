/*
 * Hosts the library browser: a ViewPager whose pages come from the shared activePages list, with
 * each page mapped to a lazily built child fragment and a title, plus a navigation drawer driven
 * by a MainDrawerViewModel. onCreateView injects dependencies and fills the page maps.
 * onViewCreated wires the drawer, insets and the two optional tabs. onStart attaches the pager
 * adapter once per view. While resumed, two settings subscriptions insert or remove the AppleMusic
 * and Spotify pages, their tab views and adapter entries together, so the tab strip, the list and
 * the pager stay aligned. Back presses and track-play requests go to the current page's fragment
 * or to the projects fragment.
 */
package app.tallelor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.view.ATDMyDemixDialog
import app.tallelor.billing.view.BillingDialog
import app.tallelor.component.browser.BrowserComponent
import app.tallelor.component.queue.QueueTabFragment
import app.tallelor.databinding.FragmentBrowserBinding
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.model.settings.ExperimentalSettings
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.TallelorActivity
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent
import app.tallelor.util.requireAppComponent
import app.tallelor.viewmodels.MainDrawerViewModel

import io.reactivex.disposables.Disposable

import java.util.stream.Collectors

import javax.inject.Inject

import kotlin.math.min

/**
 * Main Browser Fragment which holds all the Library related Tabs.
 */
class BrowserFragment : Fragment(), ProjectsFragment.NavigationProvider {

    /**
     * Declaration order matters: ordinals are the adapter's item ids and the preferred insertion
     * index when an optional page is added back.
     */
    enum class Page {
        Queue,
        Projects,
        Device,
        AppleMusic,
        Spotify,
    }

    /**
     * An ordered set of pages. The constructor drops duplicates and every add path refuses a page
     * already present, so each page sits at one index that is also its pager position. Mutators
     * lock on the instance; reads and iteration do not.
     */
    class PageList(vararg elements: Page) : MutableCollection<Page> {
        override val size: Int get() = _pages.size
        operator fun get(index: Int): Page = _pages[index]

        override fun contains(element: Page): Boolean = _pages.contains(element)

        override fun containsAll(elements: Collection<Page>): Boolean =
            _pages.containsAll(elements)

        override fun isEmpty(): Boolean = _pages.isEmpty()

        override fun clear() = synchronized(this) { _pages.clear() }

        /**
         * Hands out the backing list's own iterator, so removals made through it do not take the
         * lock.
         */
        override fun iterator(): MutableIterator<Page> = _pages.iterator()

        override fun remove(element: Page): Boolean = synchronized(this) {
            _pages.remove(element)
        }

        override fun removeAll(elements: Collection<Page>): Boolean = synchronized(this) {
            _pages.removeAll(elements)
        }

        override fun retainAll(elements: Collection<Page>): Boolean = synchronized(this) {
            _pages.retainAll(elements)
        }

        /**
         * Appends only when absent: adding Queue to [Queue, Projects] returns false and the size
         * stays 2.
         */
        override fun add(element: Page): Boolean = synchronized(this) {
            if (!contains(element)) {
                return _pages.add(element)
            }
            return false
        }

        /**
         * distinct drops repeats inside the argument and the filter drops pages already held. For
         * example, addAll(listOf(Device, Device, Spotify)) on [Queue, Device] appends only Spotify
         * and returns true.
         */
        override fun addAll(elements: Collection<Page>): Boolean = synchronized(this) {
            return _pages.addAll(
                elements
                    .stream()
                    .distinct()
                    .filter { !contains(it) }
                    .collect(Collectors.toList())
            )
        }

        /**
         * Inserts and shifts later pages right. The index must be in 0..size or ArrayList throws.
         * Returns false, with nothing changed, when the page is already present.
         */
        fun add(index: Int, element: Page): Boolean = synchronized(this) {
            if (!contains(element)) {
                _pages.add(index, element)
                return true
            }
            return false
        }

        /**
         * Moves one page to destination through adjacent swaps, keeping the others in relative
         * order. For example, on [A, B, C, D], move(3, 1) swaps (3,2) then (2,1), giving [A, D, B,
         * C].
         */
        fun move(elementAt: Int, destination: Int) = synchronized(this) {
            when {
                elementAt !in _pages.indices -> throw IndexOutOfBoundsException(
                    "`elementAt` is out of bounds"
                )
                destination !in _pages.indices -> throw IndexOutOfBoundsException(
                    "`destination` is out of bounds"
                )
                elementAt == destination -> {}
                elementAt > destination -> {
                    for (i in elementAt downTo destination + 1) {
                        swap(i, i - 1)
                    }
                }
                else -> {
                    for (i in elementAt until destination) {
                        swap(i, i + 1)
                    }
                }
            }
        }

        /**
         * Both indices must be existing positions; there is no bounds check beyond ArrayList's
         * own.
         */
        fun swap(indexA: Int, indexB: Int) = synchronized(this) {
            val tmp = _pages[indexA]
            _pages[indexA] = _pages[indexB]
            _pages[indexB] = tmp
        }

        /**
         * distinct keeps the first occurrence of each page, in the order given.
         */
        private val _pages: ArrayList<Page> = ArrayList(elements.distinct())
    }

    /**
     * Created in onCreateView, where injecting it also fills tallelorKit.
     */
    private lateinit var browserComponent: BrowserComponent

    @Inject
    lateinit var tallelorKit: TallelorKit

    /**
     * Unlike the other pages, the queue gets a navigation provider rather than drawerControl.
     */
    val queueFragment: QueueTabFragment by lazy {
        QueueTabFragment().apply {
            initialize(asNavigationProvider)
        }
    }
    /**
     * Because these are lazy, drawerControl is copied when the fragment is first built. The
     * drawerControl setter updates only the binding afterwards, not these children.
     */
    val projectsFragment: ProjectsFragment by lazy {
        ProjectsFragment().apply {
            drawerControl = this@BrowserFragment.drawerControl
            navigationProvider = this@BrowserFragment
        }
    }
    val deviceLibraryFragment by lazy {
        DeviceLibraryFragment().apply {
            drawerControl = this@BrowserFragment.drawerControl
        }
    }

    val appleMusicFragment by lazy {
        AppleMusicBrowserFragment().apply {
            drawerControl = this@BrowserFragment.drawerControl
        }
    }

    // Spotify is behind a feature flag in the experimental settings.
    val spotifyFragment by lazy {
        SpotifyBrowserFragment().apply {
            drawerControl = this@BrowserFragment.drawerControl
        }
    }

    /**
     * The getter builds a new provider on each access. It reaches this fragment only through the
     * reference from getWeakRef, so openDrawer does nothing once get() yields null.
     */
    private val asNavigationProvider: QueueTabFragment.NavigationProvider
        get() {
            val weakRef = getWeakRef()
            return object : QueueTabFragment.NavigationProvider {
                override fun openDrawer() {
                    val frag = weakRef.get()
                    frag?.drawerControl?.openDrawer(GravityCompat.START).discard()
                }
            }
        }

    /**
     * Both maps hold all five pages, including disabled ones, so getValue in the adapter succeeds
     * for any page in activePages.
     */
    lateinit var pageFragments: Map<Page, Fragment>
    lateinit var pageTitles: Map<Page, String>

    companion object {
        // Used as a pager index, so it matches Projects only while the pages before Projects in
        // activePages follow enum order. With [Queue, Projects, Device] it is 1.
        val DEFAULT_PAGE_INDEX = Page.Projects.ordinal

        // Kept in the companion, so a single list is shared by every BrowserFragment in the
        // process and outlives view and fragment recreation. init and the toggle handlers mutate
        // it.
        val activePages = PageList(*arrayOf(Page.Queue, Page.Projects, Page.Device))
    }

    /**
     * Tracks whether the page is currently in activePages and its tab is in the strip. It is read
     * once at construction and then changed only by the toggle handler.
     */
    var appleMusicEnabled = TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled
    /**
     * The last settings value handled. Set in onCreateView, it lets a repeated emission of the
     * same value do nothing.
     */
    private var currentAppleMusicEnabledState = false
    var spotifyEnabled = TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled
    private var currentSpotifyEnabledState = false

    lateinit var appleMusicTab: BrowserTab
    lateinit var spotifyTab: BrowserTab

    /**
     * Brings the shared list in line with the flags for this instance. add appends, so an enabled
     * optional page lands after every page already listed.
     */
    init {
        if (appleMusicEnabled) {
            activePages.add(Page.AppleMusic)
        } else {
            activePages.remove(Page.AppleMusic)
        }

        if (spotifyEnabled) {
            activePages.add(Page.Spotify)
        } else {
            activePages.remove(Page.Spotify)
        }
    }
    /**
     * Uses the page's current index in activePages. binding must already be inflated.
     */
    fun switchTo(page: Page, smoothScroll: Boolean = true) {
        binding.browserViewPager.setCurrentItem(
            activePages.indexOf(page),
            smoothScroll
        )
    }

    lateinit var binding: FragmentBrowserBinding
    /**
     * Before inflation the value is only stored; onCreateView then copies it into the new binding.
     */
    var drawerControl: BindableDrawerLayout.Controller? = null
        set(value) {
            field = value
            if (this::binding.isInitialized)
                binding.drawerController = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection has to run first, because the next lines read tallelorKit.
        browserComponent = requireAppComponent().browserComponent().create().also { it.inject(this) }

        // Baselines for the comparisons in the onResume subscriptions.
        currentAppleMusicEnabledState = tallelorKit.settings.experimentalSettings.appleMusicEnabled
        currentSpotifyEnabledState = tallelorKit.settings.experimentalSettings.spotifyEnabled

        binding = FragmentBrowserBinding.inflate(inflater, container, false).apply {
            drawerController = drawerControl
        }

        pageTitles = mapOf(
            Page.Queue to requireContext().getString(R.string.browser_tabs_queue),
            Page.Projects to requireContext().getString(R.string.browser_tabs_projects),
            Page.Device to requireContext().getString(R.string.browser_tabs_device),
            Page.AppleMusic to requireContext().getString(R.string.browser_tabs_apple_music),
            Page.Spotify to requireContext().getString(R.string.browser_tabs_spotify)
        )
        // Reading the lazy properties here builds all five child fragments, each taking
        // drawerControl as it stands now.
        pageFragments = mapOf(
            Page.Queue to queueFragment,
            Page.Projects to projectsFragment,
            Page.Device to deviceLibraryFragment,
            Page.AppleMusic to appleMusicFragment,
            Page.Spotify to spotifyFragment
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()

        binding.drawerLayout.setViewModel(
            ViewModelUtil.ofClass(
                MainDrawerViewModel::class.java,
                this,
                this,
                null,
                MainDrawerViewModel.builder()
                    .closeMenu {
                        // Each drawer callback acts on this fragment, so drawer items can switch
                        // pager pages or open dialogs on the activity's fragment manager.
                        drawerControl?.closeDrawer(GravityCompat.START)
                    }
                    .selectBrowserTab { page ->
                        switchTo(page)
                    }
                    .hasInternet(TallelorKitComponent.networkStateProvider.hasInternetConnectivityFlow)
                    .openSettings {
                        SettingsDialog.show(
                            requireActivity().supportFragmentManager, SettingsDialog::class.java.simpleName
                        )
                    }
                    .openBilling {
                        BillingDialog().show(
                            requireActivity().supportFragmentManager,
                            javaClass.simpleName
                        )
                    }
                    .openHelp {
                        HelpMenuFragment().show(requireActivity().supportFragmentManager, "HELP_MENU")
                    }
                    .openDemix {
                        ATDMyDemixDialog().show(
                            requireActivity().supportFragmentManager,
                            javaClass.simpleName
                        )
                    }
                    .packageInfo(activity.packageManager.getPackageInfo(activity.packageName, 0))
                    .billingService(mainComponent().billingService),
                true,
                null
            )
        )

        // Scope the top margin to the Drawer Library.
        binding.drawer.setOnApplyWindowInsetsListener { _, insets ->
            (requireActivity() as? TallelorActivity)?.updateWindowInsets(insets)
            // The system top inset becomes the drawer's top margin. For example, an inset of 24 px
            // pushes the drawer content down 24 px. The insets are then returned as received.
            val systemTopInset = insets.systemWindowInsetTop
            (binding.drawer.layoutParams as? DrawerLayout.LayoutParams)?.topMargin =
                systemTopInset
            insets
        }

        // Links the tab strip to the pager so selecting a tab and paging stay in step.
        binding.browserTabs.viewPager = binding.browserViewPager

        // SOFT_INPUT_ADJUST_PAN pans the window to keep the focused field visible instead of
        // resizing the layout.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Setup Apple Music Tab
        val context: Context = requireContext()
        // Both optional tabs are built on every view creation, whether enabled or not, so a toggle
        // can add them later. A width of 0 with weight 1 shares the strip equally with the other
        // tabs.
        appleMusicTab = BrowserTab(context).also {
            it.label = requireContext().getString(R.string.browser_tabs_apple_music)
            it.icon = ResourcesCompat.getDrawable(
                it.resources,
                R.drawable.ic_apple_music,
                requireContext().theme
            )
            it.tint = it.resources.getColorStateList(
                R.color.tab_content_color_apple_music,
                it.context.theme
            )
            it.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        }

        // Setup Spotify Tab
        spotifyTab = BrowserTab(context).also {
            it.label = requireContext().getString(R.string.browser_tabs_spotify)
            it.icon = ResourcesCompat.getDrawable(
                it.resources,
                R.drawable.ic_spotify,
                requireContext().theme
            )
            it.tint = it.resources.getColorStateList(
                R.color.tab_content_color_spotify,
                it.context.theme
            )
            it.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        }

        // Add Apple Music and Spotify Tabs if enabled initially
        if (appleMusicEnabled) {
            // Appended at the end, matching init, which appends enabled optional pages to
            // activePages.
            binding.browserTabs.addView(appleMusicTab)
        }

        if (spotifyEnabled) {
            binding.browserTabs.addView(spotifyTab)
        }
    }

    override fun onStart() {
        super.onStart()
        // The adapter is attached only when the view has none, so restarting the fragment keeps
        // the current page. A newly created view starts without an adapter and opens on
        // DEFAULT_PAGE_INDEX.
        if (binding.browserViewPager.adapter == null) {
            binding.browserViewPager.adapter = fragmentAdapter
            binding.browserViewPager.currentItem = DEFAULT_PAGE_INDEX
        }
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        // An existing project wins over the track itself. When there are several, the first is
        // opened and a toast says an existing one was used.
        val openTarget: URID = if (existingProjects.isNotEmpty()) {
            Toast.makeText(
                requireContext(),
                R.string.browser_library_opened_existing,
                Toast.LENGTH_SHORT
            ).show()
            existingProjects.first()
        } else track.urid
        val fragment = projectsFragment
        fragment.mainComponent().manager.projectFocusManager?.focusProject()
        if (play) fragment.playNow(openTarget) else fragment.openProject(openTarget)
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard. view may be null here, in which case the token passed is null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun onBackPressed(): Boolean {
        // If the pager index is past the end of the list, false is returned and the back press is
        // not consumed.
        val currentPage = activePages.elementAtOrNull(binding.browserViewPager.currentItem)
            ?: return false
        return when (currentPage) {
            Page.Projects -> projectsFragment.onBackPressed()
            Page.Device -> deviceLibraryFragment.onBackPressed()
            Page.AppleMusic -> appleMusicFragment.onBackPressed()
            Page.Spotify -> spotifyFragment.onBackPressed()
            Page.Queue -> queueFragment.onBackPressed()
        }
    }

    /**
     * Built on the first onStart and bound to childFragmentManager. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the others are
     * capped at STARTED.
     */
    private val fragmentAdapter by lazy {
        object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = pageFragments.getValue(activePages[position])
            /**
             * The ordinal, not the position, names each cached fragment, so a page keeps its
             * fragment when insertions shift its index.
             */
            override fun getItemId(position: Int): Long = activePages[position].ordinal.toLong()
            /**
             * A page's fragment moves to its page's current index when pages are inserted or
             * removed, and a page no longer active is dropped.
             */
            override fun getItemPosition(`object`: Any): Int =
                activePages.indexOfFirst { pageFragments[it] === `object` }.takeIf { it >= 0 } ?: POSITION_NONE
            /**
             * The count follows the shared list, so it changes the moment a toggle handler edits
             * activePages.
             */
            override fun getCount(): Int = activePages.size
            override fun getPageTitle(position: Int): CharSequence =
                pageTitles.getValue(activePages[position])
        }
    }

    /**
     * Assigned in onResume and set to null in onPause, through the SafeDisposable delegate.
     */
    private var appleMusicToggleDisposable: Disposable? by SafeDisposable()
    private var spotifyToggleDisposable: Disposable? by SafeDisposable()

    /**
     * Goes through the tab strip's pager reference, which is null until onViewCreated links it.
     */
    private fun moveToProjectsTab() {
        binding.browserTabs.viewPager?.setCurrentItem(
            activePages.indexOf(Page.Projects)
        )
    }

    /**
     * Requires the current page's fragment to be a BrowserTabFragment; the cast is unchecked
     * against the page type.
     */
    fun refreshActiveTab() {
        binding.browserTabs.viewPager?.let { viewPager ->
            val currentPos = viewPager.currentItem
            val currentPage = activePages.get(currentPos)
            val fragment = (pageFragments.get(currentPage) as BrowserTabFragment)
            fragment.refreshTabOnResume()
        }
    }

    override fun onResume() {
        super.onResume()
        appleMusicToggleDisposable = MainComponent.tallelorKit.settings.experimentalSettings
            .subscribe(ExperimentalSettings::appleMusicEnabled) { newState: Boolean ->
                if (newState != currentAppleMusicEnabledState) {
                    // Switches to Projects before the page list changes, so the pager is not left
                    // showing a page about to be removed.
                    moveToProjectsTab()

                    if (appleMusicEnabled && !newState) {
                        // List, tab view and flag change together. Then notifyDataSetChanged makes
                        // getItemPosition return POSITION_NONE for the removed page's fragment.
                        activePages.remove(Page.AppleMusic)

                        binding.browserTabs.removeView(appleMusicTab)
                        appleMusicEnabled = false

                        binding.browserTabs.viewPager?.adapter?.notifyDataSetChanged()
                        fragmentAdapter.notifyDataSetChanged()
                    } else if (!appleMusicEnabled && newState) {
                        // Inserts at the enum ordinal, capped at the list size. With [Queue,
                        // Projects, Device], position is 3 and AppleMusic is appended. With
                        // [Queue, Projects, Device, Spotify] it is also 3, so AppleMusic goes in
                        // before Spotify.
                        val position = min(Page.AppleMusic.ordinal, activePages.size)
                        activePages.add(position, Page.AppleMusic)

                        // The tab view is inserted at the same index as the page, so the strip
                        // keeps matching the pager.
                        binding.browserTabs.addView(appleMusicTab, position)
                        appleMusicEnabled = true

                        binding.browserTabs.viewPager?.adapter?.notifyDataSetChanged()
                        fragmentAdapter.notifyDataSetChanged()
                    }

                    // Recorded even when neither branch ran, so the next emission is compared with
                    // the latest value.
                    currentAppleMusicEnabledState = newState
                }
            }

        spotifyToggleDisposable = MainComponent.tallelorKit.settings.experimentalSettings
            .subscribe(ExperimentalSettings::spotifyEnabled) { newState: Boolean ->
                if (newState != currentSpotifyEnabledState) {
                    moveToProjectsTab()

                    if (spotifyEnabled && !newState) {
                        activePages.remove(Page.Spotify)

                        binding.browserTabs.removeView(spotifyTab)
                        spotifyEnabled = false

                        binding.browserTabs.viewPager?.adapter?.notifyDataSetChanged()
                        fragmentAdapter.notifyDataSetChanged()
                    } else if (!spotifyEnabled && newState) {
                        // The ordinal is 4. With [Queue, Projects, Device] the position is min(4,
                        // 3) = 3, an append. With AppleMusic present it is 4, after AppleMusic.
                        val position = min(Page.Spotify.ordinal, activePages.size)
                        activePages.add(position, Page.Spotify)

                        binding.browserTabs.addView(spotifyTab, position)
                        spotifyEnabled = true

                        binding.browserTabs.viewPager?.adapter?.notifyDataSetChanged()
                        fragmentAdapter.notifyDataSetChanged()
                    }

                    currentSpotifyEnabledState = newState
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // Clearing both on pause means toggles are acted on only while this fragment is resumed.
        appleMusicToggleDisposable = null
        spotifyToggleDisposable = null
    }
}
