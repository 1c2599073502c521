/*
 * Hosts a two-tab Spotify browser whose pager shows a liked-songs child fragment and a playlists
 * child fragment, and acts as their navigation provider. The Spotify library is fetched from the
 * resource manager, and while the fragment is resumed its status stream drives the noInternet and
 * needsAuthorization subjects read by the bound StreamingServiceViewModel. The pager is attached
 * in onStart, once per created view. Track selections open or play a project through the parent
 * BrowserFragment's projects fragment, and project add/delete events are forwarded to both child
 * fragments.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import app.tallelor.MainComponent
import app.tallelor.tallelorApp
import app.tallelor.R
import app.tallelor.databinding.FragmentSpotifyBinding
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.StreamingServiceViewModel

import com.google.android.material.tabs.TabLayout

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpotifyFragment : Fragment(), StreamingServiceViewModel.NavigationProvider, BrowserTabFragment {

    /**
     * Resolved lazily from the resource manager under the Spotify scope; the noInternet
     * initializer below reads it, so in practice it is resolved when the fragment is constructed.
     */
    private val spotifyLibrary: SpotifyLibrary by lazy {
        MainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY)
    }

    /**
     * Holds the status subscription made in onResume; onPause assigns null to it.
     */
    private var spotifyLibraryDisposable: Disposable? by SafeDisposable()

    /**
     * Seeded from the library's current status so observers get a value before onResume
     * subscribes. It starts true only when that status is NO_INTERNET.
     */
    override var noInternet = BehaviorSubject.createDefault(spotifyLibrary.status.value == Library.State.NO_INTERNET)
    /**
     * Starts true and changes only when a CONNECTED or DISCONNECTED status arrives.
     */
    override var needsAuthorization: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    private val fragmentAdapter by lazy {
        object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // Maps the position to a page by Page ordinal: 0 gives the liked-songs fragment
                // and 1 gives the playlists fragment. The same lazily created instances are
                // returned each time.
                return Page.values()[position].let { page ->
                    when (page) {
                        Page.LikedSongs -> spotifyLikedSongsFragment
                        Page.Playlists -> spotifyPlaylistsFragment
                    }
                }
            }

            override fun getCount() = AppleMusicFragment.Page.values().size

            override fun getPageTitle(position: Int): CharSequence? {
                return AppleMusicFragment.Page.values()[position].let { page ->
                    when (page) {
                        AppleMusicFragment.Page.Library -> requireContext().getString(R.string.apple_music_tabs_library)
                        AppleMusicFragment.Page.Playlists -> requireContext().getString(R.string.apple_music_tabs_playlists)
                    }
                }
            }
        }
    }

    enum class Page {
        LikedSongs, Playlists
    }


    private lateinit var binding: FragmentSpotifyBinding

    /**
     * Survives view recreation because it lives on the fragment, not the binding. onStart uses it
     * to restore the selected tab.
     */
    private var currentPageIndex = Page.LikedSongs.ordinal

    private val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab falls back to the first page.
            currentPageIndex = tab?.position ?: 0
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSpotifyBinding.inflate(layoutInflater)
        // Wires the view model to this fragment's library, navigation callbacks and drawer
        // controller. drawerControl must be assigned before the view is created, or the view model
        // receives null.
        binding.viewModel = ViewModelUtil.ofClass(StreamingServiceViewModel::class.java, this, null).apply {
            library = spotifyLibrary
            navigationProvider = this@SpotifyFragment
            drawerControl = this@SpotifyFragment.drawerControl
        }

        return binding.root
    }

    /**
     * Runs on the main thread because it shows a Toast and calls requireContext, which throws if
     * the fragment is detached when the coroutine runs.
     */
    override fun onTrackSelected(track: Track, existingProjects: List<URID>, play: Boolean, index: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // With no existing projects the track's own urid is used. With projects [a, b] a toast
            // is shown and a is used.
            val projectUrid = if (existingProjects.isEmpty()) {
                track.urid
            } else {
                Toast.makeText(requireContext(), R.string.browser_library_opened_existing, Toast.LENGTH_SHORT).show()
                existingProjects.first()
            }

            (parentFragment as? BrowserFragment)?.projectsFragment?.run {
                if (play) {
                    this.playNow(projectUrid)
                } else {
                    this.openProject(projectUrid)
                }
            }
        }
    }

    /**
     * Pushes a warning message. Only the OK button runs okAction; the neutral button opens the
     * localized learn-more URL instead.
     */
    private fun showAlertDialog(okAction: () -> Unit) {
        MainComponent.messageService.push(
            title = R.string.reduced_capabilities_spotify_title_limited,
            desc = R.string.reduced_capabilities_spotify_message_limited,
            severity = Severity.Warning,
            tags = tags(Tag.tallelor, Tag.tallelorApp),
            positive = MessageCallback(android.R.string.ok) { okAction() },
            neutral = MessageCallback(R.string.reduced_capabilities_button_learn_more) {
                TallelorUiComponent.webManager.launchLocalizedUrl(R.string.spotify_learn_more_url)
            }
        )
    }

    override fun launchStreamingServiceSignIn() {
        // The Spotify login dialog opens only after the user accepts the reduced-capabilities
        // warning.
        showAlertDialog { TallelorUiComponent.webManager.showSpotifyLoginDialog() }
    }

    override fun launchStreamingServiceRegistration() {
        TODO("Not yet implemented")
    }


    override fun update() {
        when (binding.viewPager.currentItem) {
            AppleMusicFragment.Page.Library.ordinal -> spotifyLikedSongsFragment.update()
            AppleMusicFragment.Page.Playlists.ordinal -> spotifyPlaylistsFragment.update()
        }
    }

    /**
     * Forwards to both child fragments in order; as a suspend call, the playlists fragment is
     * updated only after the liked-songs fragment finishes.
     */
    override suspend fun handleProjectAdded(id: String, urid: URID) {
        spotifyLikedSongsFragment.handleProjectAdded(id, urid)
        spotifyPlaylistsFragment.handleProjectAdded(id, urid)
    }

    override suspend fun handleProjectDeleted(id: String) {
        spotifyLikedSongsFragment.handleProjectDeleted(id)
        spotifyPlaylistsFragment.handleProjectDeleted(id)
    }

    override fun refreshTabOnResume() {
    }

    override fun onResume() {
        super.onResume()
        // Every status emits to noInternet. Only CONNECTED or DISCONNECTED change
        // needsAuthorization, so any other state keeps its last value.
        spotifyLibraryDisposable = spotifyLibrary.status.subscribe { state ->
            noInternet.onNext(state == Library.State.NO_INTERNET)
            when (state) {
                Library.State.CONNECTED -> { needsAuthorization.onNext(false) }
                Library.State.DISCONNECTED -> { needsAuthorization.onNext(true) }
                else -> {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        spotifyLibraryDisposable = null
    }

    override fun onStart() {
        super.onStart()
        // Each onCreateView inflates a new binding whose pager has no adapter, so this setup runs
        // once per view even though onStart can run many times.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = fragmentAdapter
            binding.viewPager.currentItem = currentPageIndex
            // Registered after the current item is set, so the listener is not called for the
            // restored page.
            binding.tabs.setupWithViewPager(binding.viewPager, true)
            binding.tabs.addOnTabSelectedListener(tabListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onCreateView ever having assigned the binding.
        if (this::binding.isInitialized) {
            binding.tabs.removeOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Created once per SpotifyFragment and reused across view recreations, with this fragment as
     * its navigation provider.
     */
    val spotifyLikedSongsFragment: SpotifyLikedSongsFragment by lazy {
        SpotifyLikedSongsFragment().apply {
            navigationProvider = this@SpotifyFragment
        }
    }

    val spotifyPlaylistsFragment: SpotifyPlaylistsFragment by lazy {
        SpotifyPlaylistsFragment().apply {
            navigationProvider = this@SpotifyFragment
        }
    }

    /**
     * Read only when onCreateView builds the view model.
     */
    var drawerControl: BindableDrawerLayout.Controller? = null

}
