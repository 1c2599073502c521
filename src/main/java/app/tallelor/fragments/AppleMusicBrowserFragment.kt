/*
 * Hosts two tabbed child screens for a streaming library, library songs and playlists, inside a
 * view pager, and routes navigation, project and back-press events to them. onCreateView gets the
 * library from the resource manager and binds a view model set up with it. onStart attaches the
 * pager adapter and tabs, so binding must already be inflated by then. Coroutines started with the
 * fragment's own launch run on the main thread and are cancelled in onDestroy, separately from
 * those started on lifecycleScope.
 */
package app.tallelor.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.FragmentAppleMusicBinding
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.abandon
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.StreamingServiceViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class AppleMusicBrowserFragment: StreamingBrowserFragment<AppleMusicLibrary>(),
                                  StreamingServiceViewModel.NavigationProvider,
                                  SearchDialog.NavigationProvider,
                                  BrowserTabFragment,
                                  CoroutineScope {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings, and the Main
     * dispatcher lets launched blocks show toasts and touch fragments directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override lateinit var library: AppleMusicLibrary
    private lateinit var binding: FragmentAppleMusicBinding

    override fun getReducedCapabilitiesMessageTitle(): Int = R.string.reduced_capabilities_apple_music_title_limited
    override fun getReducedCapabilitiesMessageDescription(): Int = R.string.reduced_capabilities_apple_music_message_limited
    override fun getReducedCapabilitiesMessageLearnMoreUrl(): Int = R.string.url_help_apple_music

    /**
     * One lazily built instance serves the pager, update, project events and back presses, so all
     * of them reach the same child fragment.
     */
    val appleMusicLibraryFragment: AppleMusicLibraryFragment by lazy {
        AppleMusicLibraryFragment().apply {
            navigationProvider = this@AppleMusicBrowserFragment
        }
    }

    val appleMusicPlaylistsFragment: AppleMusicPlaylistsFragment by lazy {
        AppleMusicPlaylistsFragment().apply {
            navigationProvider = this@AppleMusicBrowserFragment
        }
    }
    
    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other page
     * stops at started.
     */
    private val fragmentAdapter: FragmentPagerAdapter by lazy {
        object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            /**
             * The position is read as an index into Page.entries, so the tab order follows the
             * enum's declaration order, and an index past the end throws.
             */
            override fun getItem(position: Int): Fragment = when (Page.entries[position]) {
                Page.LibrarySongs -> appleMusicLibraryFragment
                Page.Playlists -> appleMusicPlaylistsFragment
            }

            override fun getCount() = Page.entries.size

            override fun getPageTitle(position: Int) = when (Page.entries[position]) {
                Page.LibrarySongs -> requireContext().getString(R.string.apple_music_tabs_library)
                Page.Playlists -> requireContext().getString(R.string.apple_music_tabs_playlists)
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // library must be assigned here, before the view model initializer below reads it.
        library = MainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC)

        binding = FragmentAppleMusicBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@AppleMusicBrowserFragment

            viewModel = ViewModelUtil.ofClass(
                StreamingServiceViewModel::class.java,
                this@AppleMusicBrowserFragment,
                this@AppleMusicBrowserFragment,
                bindableViewModelConfig = BindableViewModel.defaultConfig(),
                activityViewModel = true) {

                // The initializer gives the view model the library, this fragment as its
                // navigation provider, and drawerControl.
                it.initialize(library, this@AppleMusicBrowserFragment, drawerControl)
            }
        }

        return binding.root
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        launch {
            var urid = track.urid

            // An existing project is reused in place of the track's own URID; with existing
            // projects [A, B], A is opened and a toast says so.
            if (existingProjects.isNotEmpty()) {
                Toast.makeText(requireContext(), R.string.browser_library_opened_existing, Toast.LENGTH_SHORT).show()
                urid = existingProjects.first()
            }

            (parentFragment as? BrowserFragment)?.projectsFragment?.let {
                if (play) it.playNow(urid) else it.openProject(urid)
            }
        }
    }

    override fun launchStreamingServiceRegistration() {
        lifecycleScope.launch {
            // The affiliate link opens only from the dialog's action lambda, not when the dialog
            // is dismissed.
            showReducedCapabilitiesAlertDialog(R.drawable.ic_apple_music, R.color.apple_music_color) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.url_tallelor_affiliate_link))
                ContextCompat.startActivity(requireContext(), intent, null)
            }
        }.abandon()
    }

    override fun launchStreamingServiceSignIn() {
        lifecycleScope.launch {
            showReducedCapabilitiesAlertDialog(R.drawable.ic_apple_music, R.color.apple_music_color) {
                val fragmentTransaction = StreamingServiceAuthenticationDialog().apply {
                    // The authentication dialog is told which scope to sign in through by
                    // library.primaryScope, and it is tagged with its class's simple name in the
                    // child fragment manager.
                    arguments = StreamingServiceAuthenticationDialog.constructArgs(library.primaryScope)
                }

                fragmentTransaction.show(childFragmentManager, fragmentTransaction::class.java.simpleName)
            }
        }.abandon()
    }

    override fun update() {
        // Only the page currently shown in the pager is refreshed.
        if (binding.viewPager.currentItem == Page.LibrarySongs.ordinal) {
            appleMusicLibraryFragment.update()
        }
        else if (binding.viewPager.currentItem == Page.Playlists.ordinal) {
            appleMusicPlaylistsFragment.update()
        }
    }

    /**
     * Both children are told regardless of the selected tab, so this call creates any child
     * fragment not yet built.
     */
    override suspend fun handleProjectAdded(id: String, projectURID: URID) {
        appleMusicLibraryFragment.handleProjectAdded(id, projectURID)
        appleMusicPlaylistsFragment.handleProjectAdded(id, projectURID)
    }

    override suspend fun handleProjectDeleted(id: String) {
        appleMusicLibraryFragment.handleProjectDeleted(id)
        appleMusicPlaylistsFragment.handleProjectDeleted(id)
    }

    override fun refreshTabOnResume() {
    }

    override fun onStart() {
        super.onStart()

        // onStart runs again after every stop, so the null check keeps the adapter, tab setup and
        // tab listener from being applied twice.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = fragmentAdapter
            binding.viewPager.currentItem = currentPageIndex
            binding.tabs.setupWithViewPager(binding.viewPager, true)
            binding.tabs.addOnTabSelectedListener(tabListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the SupervisorJob cancels coroutines started by onPlayTrack; those launched
        // on lifecycleScope are not affected here.
        coroutineContext.cancel()
        if (::binding.isInitialized) {
            binding.tabs.removeOnTabSelectedListener(tabListener)
        }
    }

    fun onBackPressed(): Boolean {
        // Before onCreateView has run there is nothing to handle, so false lets the caller deal
        // with the back press itself.
        if (!this::binding.isInitialized) return false

        when {
            // Handle the ViewModel's back pressed action.
            binding.viewModel?.backPressed() == true -> return true
            // Handle the currently selected fragment's back pressed action (and only the selected fragment). 
            else -> when (Page.entries.getOrNull(binding.viewPager.currentItem)) {
                Page.LibrarySongs -> return appleMusicLibraryFragment.onBackPressed()
                Page.Playlists -> return appleMusicPlaylistsFragment.onBackPressed()
                null -> return false
            }
        }
    }

    override fun launchHelp() {
        with(MainComponent.component) {
            // When offline, the help URL is not opened; the no-internet message is posted on the
            // main thread.
            if (networkStateProvider.checkIfOnline()) {
                URLLauncher.launchLocalizedUrl(requireContext(), R.string.url_help_apple_music)
            }
            else {
                lifecycleScope.launch(Dispatchers.Main) {
                    MainComponent.messageService.noInternetMessage()
                }
            }
        }
    }

    override fun searchAction() {
        // Passes this fragment, which implements SearchDialog.NavigationProvider, to the
        // searchAction overload.
        searchAction(this)
    }
}
