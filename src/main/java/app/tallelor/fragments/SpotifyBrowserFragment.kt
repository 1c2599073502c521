/*
 * Hosts a two-page pager over a Spotify library, with liked songs and playlists, and routes shared
 * events to the child pages. onCreateView resolves the library and binds a
 * StreamingServiceViewModel initialized with it. onStart then attaches the pager adapter and tab
 * listener once. Project add and delete events reach both pages, while update and back presses
 * reach only the page on screen. Chosen tracks go to the parent BrowserFragment's projects
 * fragment. Sign-in shows the authentication dialog only after the user accepts a premium warning.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.FragmentSpotifyBinding
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.abandon
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.util.URLLauncher
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.StreamingServiceViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Spotify browser fragment.
 * Uses a ViewPager with two tabs: the liked songs and the playlists.
 */
class SpotifyBrowserFragment :
    StreamingBrowserFragment<SpotifyLibrary>(),
    StreamingServiceViewModel.NavigationProvider,
    SearchDialog.NavigationProvider,
    BrowserTabFragment,
    CoroutineScope {

    /**
     * The SupervisorJob keeps one failed launched job from cancelling its siblings; the whole
     * context is cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private lateinit var binding: FragmentSpotifyBinding
    /**
     * Assigned in onCreateView, so launchStreamingServiceSignIn, which reads library.primaryScope,
     * needs the view to have been created first.
     */
    override lateinit var library: SpotifyLibrary

    /**
     * Built once on first use and shared by the adapter, update, back handling and project events;
     * setting this fragment as navigation provider lets the page call back into it.
     */
    val spotifyLikedSongsFragment by lazy {
        SpotifyLikedSongsFragment().also { fragment ->
            fragment.navigationProvider = this
        }
    }
    val spotifyPlaylistsFragment by lazy {
        SpotifyPlaylistsFragment().also { fragment ->
            fragment.navigationProvider = this
        }
    }

    private val fragmentAdapter by lazy {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state.
        object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // The position indexes Page.entries directly, so pager order follows enum order:
                // position 0 is the first entry.
                return when (Page.entries[position]) {
                    Page.LibrarySongs -> spotifyLikedSongsFragment
                    Page.Playlists -> spotifyPlaylistsFragment
                }
            }

            override fun getCount(): Int {
                return Page.entries.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return when (Page.entries[position]) {
                    Page.LibrarySongs -> requireContext().getString(R.string.apple_music_tabs_library)
                    Page.Playlists -> requireContext().getString(R.string.apple_music_tabs_playlists)
                }
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fetched on every view creation, before the view model below is initialized with it.
        library = MainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY)
        binding = FragmentSpotifyBinding.inflate(layoutInflater).also {
            it.lifecycleOwner = this
            // The trailing lambda initializes the view model with the library, this fragment as
            // navigation provider and drawerControl.
            it.viewModel = ViewModelUtil.ofClass(
                StreamingServiceViewModel::class.java,
                this,
                this,
                null,
                BindableViewModel.defaultConfig(),
                true
            ) {
                it.initialize(library, this@SpotifyBrowserFragment, drawerControl)
            }
        }
        return binding.root
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        launch {
            // This local `track` is a URID that shadows the parameter. When projects already
            // exist, the first one is opened instead of the track; with two existing projects,
            // only the first is used, and a toast says an existing project was opened.
            val track = if (existingProjects.isNotEmpty()) {
                Toast.makeText(requireContext(), R.string.browser_library_opened_existing, Toast.LENGTH_SHORT).show()
                existingProjects.first()
            } else {
                track.urid
            }

            // If the parent is not a BrowserFragment or has no projects fragment, the request is
            // dropped silently.
            val browserFragment = parentFragment as? BrowserFragment

            browserFragment?.projectsFragment?.let { projectFragment ->
                if (play) {
                    projectFragment.playNow(track)
                } else {
                    projectFragment.openProject(track)
                }
            }
        }
    }

    override fun launchStreamingServiceRegistration() = TODO("Not yet implemented")

    override fun update() {
        // currentItem is matched against enum ordinals, so an index outside Page does nothing.
        when (binding.viewPager.currentItem) {
            Page.LibrarySongs.ordinal -> spotifyLikedSongsFragment.update()
            Page.Playlists.ordinal -> spotifyPlaylistsFragment.update()
        }
    }

    /**
     * Both pages are told even when hidden, so each sees the change once it is shown again.
     */
    override suspend fun handleProjectAdded(id: String, projectURID: URID) {
        spotifyLikedSongsFragment.handleProjectAdded(id, projectURID)
        spotifyPlaylistsFragment.handleProjectAdded(id, projectURID)
    }

    override suspend fun handleProjectDeleted(id: String) {
        spotifyLikedSongsFragment.handleProjectDeleted(id)
        spotifyPlaylistsFragment.handleProjectDeleted(id)
    }

    override fun launchHelp() {
        // When offline, the no-internet message is shown instead of opening the help URL.
        if (MainComponent.component.networkStateProvider.checkIfOnline()) {
            URLLauncher.launchLocalizedUrl(requireContext(), R.string.url_help_spotify)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                MainComponent.messageService.noInternetMessage()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The null check limits setup to the first start; later starts keep the existing adapter,
        // listener and selected page instead of resetting to currentPageIndex.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = fragmentAdapter
            binding.viewPager.currentItem = currentPageIndex
            binding.tabs.setupWithViewPager(binding.viewPager, true)
            binding.tabs.addOnTabSelectedListener(tabListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any work still running from launch on this fragment's scope, such as a pending
        // onPlayTrack.
        coroutineContext.cancel()
        // binding is set only in onCreateView, so it may be uninitialized here.
        if (::binding.isInitialized)
            binding.tabs.removeOnTabSelectedListener(tabListener)
    }

    fun onBackPressed(): Boolean {
        // The view model gets the first chance; only if it does not consume the press is it passed
        // to the visible page. An index outside Page.entries returns false.
        if (binding.viewModel?.backPressed() == true) return true

        return when (Page.entries.getOrNull(binding.viewPager.currentItem)) {
            null -> false
            Page.LibrarySongs -> spotifyLikedSongsFragment.onBackPressed()
            Page.Playlists -> spotifyPlaylistsFragment.onBackPressed()
        }
    }

    override fun launchStreamingServiceSignIn() {
        lifecycleScope.launch {
            // The block suspends until the user answers the warning pushed below.
            showReducedCapabilitiesAlertDialog(R.drawable.ic_spotify, R.color.spotify_color) {
                // Resolved with the user's answer to the premium warning
                val deferred = CompletableDeferred<Boolean>()
                val resolve: (Boolean) -> Unit = { deferred.complete(it) }

                mainComponent().messageService.push(Severity.Warning)
                    .title(R.string.reduced_capabilities_spotify_premium_warning_title)
                    .desc(R.string.reduced_capabilities_spotify_premium_warning_desc)
                    .positive(R.string.reduced_capabilities_spotify_premium_warning_positive) { resolve(true) }
                    .negative(R.string.dialog_no) { resolve(false) }
                    .send()

                // await waits for one of the two buttons; only the positive answer opens the
                // authentication dialog for the library's primary scope, tagged with its class
                // name.
                if (deferred.await()) {
                    val dialog = StreamingServiceAuthenticationDialog()
                    dialog.arguments = StreamingServiceAuthenticationDialog.constructArgs(library.primaryScope)
                    dialog.show(childFragmentManager, dialog.javaClass.simpleName)
                }
            }
        }.abandon()
    }

    /**
     * Delegates to the overload that takes a navigation provider, passing this fragment.
     */
    override fun searchAction() {
        searchAction(this)
    }

    override fun refreshTabOnResume() {
        // no op
    }

    override fun getReducedCapabilitiesMessageDescription(): Int = R.string.reduced_capabilities_spotify_message_limited

    override fun getReducedCapabilitiesMessageLearnMoreUrl(): Int = R.string.url_help_spotify

    override fun getReducedCapabilitiesMessageTitle(): Int = R.string.reduced_capabilities_spotify_title_limited
}
