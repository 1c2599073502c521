/*
 * Shows the device's music library as a three-tab pager of songs, artists and albums, where each
 * tab is a push/pop navigator of list pages. onCreateView inflates the binding and returns its
 * root at once, and builds the view model later, when the resource manager first offers a device
 * library. The pager adapter is attached only after the view model is set, because its pages read
 * their list adapters from it. Back presses close the track row menu first, then pop the current
 * tab's navigator. Help dialogs are tracked so that onPause can dismiss them.
 */
package app.tallelor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.component.browser.BaseBrowserTabFragment
import app.tallelor.databinding.FragmentBrowserDeviceBinding
import app.tallelor.fragments.page.ListPage
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.util.kotlinFlow.launchCollectOne
import app.tallelor.ui.adapters.ViewPagerAdapter
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.util.URLLauncher
import app.tallelor.util.artworkService
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.DeviceLibraryViewModel
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.HelpViewModel
import app.tallelor.viewmodels.TrackRowMenuInterface
import app.tallelor.viewmodels.TrackRowMenuViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.HelpModalController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class DeviceLibraryFragment : BaseBrowserTabFragment(),
    DeviceLibraryViewModel.NavigationProvider,
    BrowserTabFragment,
    TrackRowMenuInterface,
    URLLauncher.LocalizedNavigationProvider {

    lateinit var binding: FragmentBrowserDeviceBinding
    /**
     * Read only when the view model is built inside the flow collection, so a value assigned after
     * that point never reaches the view model.
     */
    var drawerControl: BindableDrawerLayout.Controller? = null

    private var helpFragment: HelpDialogFragment? = null
    private lateinit var trackMenu: TrackRowMenuViewModel

    lateinit var listAlbums: PushPopNavigator
    lateinit var listArtists: PushPopNavigator
    lateinit var listSongs: PushPopNavigator

    private val helpModal = HelpModalController()

    /**
     * Valid only after the collection in onCreateView has assigned binding.viewModel; any earlier
     * access throws.
     */
    private val viewModel: DeviceLibraryViewModel get() = binding.viewModel!!

    override val appScope: AppScope get() = AppScope.DEVICE

    /**
     * The provider reaches the fragment only through getWeakRef(), and each call goes through
     * weak.get()?, so a call after that reference is cleared does nothing.
     */
    private fun getAsNavigationProvider(): SearchDialog.NavigationProvider = getWeakRef().let { weak ->
        object : SearchDialog.NavigationProvider {
            override fun onPlayTrack(
                track: Track,
                existingProjects: List<URID>,
                play: Boolean
            ) {
                weak.get()?.onPlayTrack(track, existingProjects, play).discard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        binding = FragmentBrowserDeviceBinding.inflate(inflater, container, false)
        // mapNotNull drops every emission whose list is empty, so the view model and the pager are
        // set up only once at least one DeviceLibrary is present; the first library in the list is
        // used.
        mainComponent().resourceManager.providerFlow(DeviceLibrary::class).mapNotNull { it.firstOrNull() }.launchCollectOne(lifecycleScope) { deviceLibrary ->
            val builder = DeviceLibraryViewModel.builder()
                .navigationProvider(this)
                .artworkService(artworkService())
                .drawerControl(drawerControl)
                .fileProvider(mainComponent().fileProvider)
                .deviceLibrary(deviceLibrary)
                .messageService(mainComponent().messageService)
                .helpViewModel(HelpViewModel().let { baseHelpViewModel ->
                    baseHelpViewModel.initialize(
                        HelpModel(
                            title = context.getString(R.string.device_help_empty_title),
                            message = context.getString(R.string.device_help_message),
                            imageReference = AppCompatResources.getDrawable(context, R.drawable.ic_device),
                            helpItemList = arrayListOf(),
                            learnMoreAction = { onLearnMore(R.string.url_help_device) }
                        ),
                    )
                })
            binding.viewModel = ViewModelUtil.ofClass(
                DeviceLibraryViewModel::class.java,
                this,
                this,
                null,
                builder,
                true,
                null
            )
            // Must follow the viewModel assignment above, because getItem builds pages from
            // viewModel.adapterSongs, adapterArtists and adapterAlbums.
            binding.listsViewPager.adapter = listsAdapter
            binding.tabs.setupWithViewPager(binding.listsViewPager, true)
        }

        return binding.root
    }

    /**
     * The declaration order fixes the page positions: 0 is Songs, 1 is Artists and 2 is Albums.
     * getCount, getItemName, getItem and onBackPressed all index entries by these positions.
     */
    private enum class Page {
        Songs, Artists, Albums;
    }

    /**
     * Lazy, so requireContext() runs on first use, which is inside the flow collection while the
     * fragment is attached.
     */
    private val listsAdapter by lazy {
        object : ViewPagerAdapter(requireContext()) {

            override fun getCount() = Page.entries.size

            override fun getItemName(position: Int): String {
                return when (Page.entries[position]) {
                    Page.Songs -> requireContext().getString(R.string.browser_category_songs)
                    Page.Artists -> requireContext().getString(R.string.browser_category_artists)
                    Page.Albums -> requireContext().getString(R.string.browser_category_albums)
                }
            }

            override fun getItem(
                inflater: LayoutInflater,
                container: ViewGroup,
                position: Int
            ): ViewGroup {

                // The tag records the pager container that owns the navigator. The reuse check
                // below compares it by identity, so a new container, for example after the view is
                // recreated, gets fresh navigators instead of ones bound to the old view.
                fun build() = PushPopNavigator(container.context).apply {
                    tag = container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                return when (Page.entries[position]) {
                    // Each navigator is built once per pager and kept in its field, so when the pager asks
                    // for a page again it gets the same navigator with its push history. A new
                    // navigator starts with the root list page.
                    Page.Songs -> if (this@DeviceLibraryFragment::listSongs.isInitialized && listSongs.tag === container) listSongs else build().also {
                        it.gotoNext(ListPage(viewModel.adapterSongs))
                        listSongs = it
                    }

                    Page.Artists -> if (this@DeviceLibraryFragment::listArtists.isInitialized && listArtists.tag === container) listArtists else build().also {
                        it.gotoNext(ListPage(viewModel.adapterArtists))
                        listArtists = it
                    }

                    Page.Albums -> if (this@DeviceLibraryFragment::listAlbums.isInitialized && listAlbums.tag === container) listAlbums else build().also {
                        it.gotoNext(ListPage(viewModel.adapterAlbums))
                        listAlbums = it
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so that onShowMenu and onBackPressed, which both use it, never see it
        // uninitialized while the fragment is attached.
        trackMenu = TrackRowMenuViewModel(context)
    }

    override fun onPause() {
        super.onPause()
        // Closes any open help dialog so it does not stay on screen after the tab leaves the
        // foreground.
        dismissHelp()
    }

    override fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        // The menu is given fresh callbacks for this row's track and projects on every call, so
        // each action acts on the row that was touched last, and it is then shown anchored to that
        // row's view.
        trackMenu.initialize(
            data.clearHighlightedText,
            { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
            { playNextTrack(data.track, data.projects) },
            { addTrackToQueue(data.track, data.projects) })
        trackMenu.show(data.view, data.shouldAlignedToEnd)
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        // The parent is passed only when it is a BrowserFragment; otherwise null is passed.
        onPlayTrack(track, existingProjects, play, parentFragment as? BrowserFragment)
    }

    /**
     * Returns true when the back press was used here. For example, with an album page pushed on
     * the Artists tab, hasHistory is true, so the page is popped and true is returned. At the root
     * list it returns false, leaving the press to the caller.
     */
    fun onBackPressed(): Boolean {
        if (trackMenu.isShowing) {
            trackMenu.dismiss()
            return true
        }

        // Reads the navigator of the tab now shown, which the pager has built by the time that tab
        // is displayed.
        return when (Page.entries[binding.listsViewPager.currentItem]) {
            Page.Songs -> if (listSongs.hasHistory) listSongs.gotoPrevious().let { true } else false
            Page.Artists -> if (listArtists.hasHistory) listArtists.gotoPrevious().let { true } else false
            Page.Albums -> if (listAlbums.hasHistory) listAlbums.gotoPrevious().let { true } else false
        }
    }

    override fun launchLocalizedURL(@StringRes url: Int) {
        URLLauncher.launchLocalizedUrl(requireContext(), url)
    }

    override fun helpAction() {
        val context = requireContext()
        // Builds a new dialog on each call and keeps the latest one in helpFragment so that
        // dismissHelp can close it. Its title resource differs from the one given to the view
        // model's help.
        HelpDialogFragment(
            viewModel = DeprecatedHelpViewModel(
                inModel = HelpModel(
                    title = context.getString(R.string.device_help_title),
                    message = context.getString(R.string.device_help_message),
                    imageReference = AppCompatResources.getDrawable(context, R.drawable.ic_device),
                    helpItemList = arrayListOf(),
                    learnMoreAction = { onLearnMore(R.string.url_help_device) }
                ),
            )
        ).also {
            it.show(requireActivity().supportFragmentManager, "DEVICE_HELP")
            helpFragment = it
        }
    }

    /**
     * This tab does nothing when it resumes.
     */
    override fun refreshTabOnResume() = Unit

    override fun refreshLongPressAction() {
        // A long press on refresh shows a general help modal with the refresh title and subtitle.
        GeneralHelpViewModel().apply {
            title = resources.getString(R.string.help_appbar_refresh_title)
            subtitle = resources.getString(R.string.help_appbar_refresh_subtitle)
        }.also { model ->
            helpModal.showHelp(modalLayoutResId = R.layout.dialog_general_help, viewModelVal = model)
        }
    }

    private fun onLearnMore(@StringRes url: Int) {
        // The URL is opened only when the network provider reports being online. Otherwise the
        // no-internet message is posted on the main dispatcher within lifecycleScope, so it does
        // not run if the fragment's lifecycle has already ended.
        if (MainComponent.component.networkStateProvider.checkIfOnline()) launchLocalizedURL(url) else {
            lifecycleScope.launch(Dispatchers.Main) {
                MainComponent.messageService.noInternetMessage()
            }
        }
    }

    private fun dismissHelp() {
        helpFragment?.dismiss()
        // Clearing the reference makes a second call a no-op and stops the fragment from keeping a
        // dismissed dialog.
        helpFragment = null
    }

    override fun searchAction() {
        // Hands the search the provider built over the weak reference to this fragment.
        searchAction(getAsNavigationProvider())
    }
}
