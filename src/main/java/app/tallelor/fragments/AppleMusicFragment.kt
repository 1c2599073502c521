/*
 * Hosts a two-tab Apple Music browser that pairs a view pager, holding a library page and a
 * playlists page, with a StreamingServiceViewModel. The library's status stream is subscribed from
 * onResume to onPause, and each status updates the noInternet and needsAuthorization subjects.
 * Both child pages are created lazily with this fragment as their navigation provider, so track
 * selections and sign-in or registration requests come back here. Project add and delete events go
 * to both pages, while update reaches only the visible one.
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

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.databinding.FragmentAppleMusicBinding
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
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

class AppleMusicFragment : androidx.fragment.app.Fragment(),
		StreamingServiceViewModel.NavigationProvider,
		BrowserTabFragment {

	private lateinit var binding: FragmentAppleMusicBinding

	override var noInternet: BehaviorSubject<Boolean>

	override var needsAuthorization: BehaviorSubject<Boolean>

	var drawerControl: BindableDrawerLayout.Controller? = null

	/**
	 * Created on first use and reused, so the pager and handleProjectAdded/handleProjectDeleted
	 * all reach the same instance.
	 */
	val appleMusicLibraryFragment by lazy {
		AppleMusicLibraryFragment().also {
			it.navigationProvider = this
		}
	}

	val appleMusicPlaylistsFragment by lazy {
		AppleMusicPlaylistsFragment().also {
			it.navigationProvider = this
		}
	}

	enum class Page {
		Library, Playlists
	}

	private val tabListener = object : TabLayout.OnTabSelectedListener {
		override fun onTabReselected(tab: TabLayout.Tab?) {
		}

		override fun onTabUnselected(tab: TabLayout.Tab?) {
		}

		override fun onTabSelected(tab: TabLayout.Tab?) {
			// A null tab falls back to position 0, the Library page.
			currentPageIndex = tab?.position ?: 0
		}
	}

	/**
	 * Holds a Page ordinal; onStart uses it as the pager's starting item.
	 */
	private var currentPageIndex: Int = Page.Library.ordinal

	private val appleMusicLibrary by lazy {
		MainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC)
	}

	/**
	 * Set in onResume and reset to null in onPause, so it follows the resumed period.
	 */
	private var appleMusicLibraryDisposable: Disposable? by SafeDisposable()

	init {
		// Reading appleMusicLibrary here resolves the lazy provider while the fragment is
		// constructed. The seed value lets observers read a status before onResume subscribes.
		// needsAuthorization stays true until a CONNECTED status arrives.
		noInternet = BehaviorSubject.createDefault(appleMusicLibrary.status.value == Library.State.NO_INTERNET)
		needsAuthorization = BehaviorSubject.createDefault(true)
	}

	private val fragmentAdapter by lazy {
		object : androidx.fragment.app.FragmentPagerAdapter(
				childFragmentManager,
				androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
		) {

			/**
			 * Positions map to Page ordinals, so position 0 is Library and 1 is Playlists.
			 */
			override fun getItem(position: Int): androidx.fragment.app.Fragment =
					when (Page.values()[position]) {
						Page.Library -> appleMusicLibraryFragment
						Page.Playlists -> appleMusicPlaylistsFragment
					}

			/**
			 * The count follows the enum, so a new Page also needs branches in getItem and
			 * getPageTitle.
			 */
			override fun getCount(): Int = Page.values().count()

			override fun getPageTitle(position: Int): CharSequence =
					when (Page.values()[position]) {
						Page.Library -> requireContext().getString(R.string.apple_music_tabs_library)
						Page.Playlists -> requireContext().getString(R.string.apple_music_tabs_playlists)
					}
		}
	}

	override fun onCreateView(layoutInflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?): View? {

		binding = FragmentAppleMusicBinding.inflate(layoutInflater)
		binding.viewModel =
				ViewModelUtil.ofClass(StreamingServiceViewModel::class.java,
						this@AppleMusicFragment,
						null).apply {
					library = appleMusicLibrary
					navigationProvider = this@AppleMusicFragment
					drawerControl = this@AppleMusicFragment.drawerControl
				}
		return binding.root
	}

	override fun onTrackSelected(track: Track, existingProjects: List<URID>, play: Boolean, index: Int) {
		// Runs on the main dispatcher because it shows a Toast and calls into other fragments.
		// requireContext throws if the fragment is detached by the time this runs.
		GlobalScope.launch(Dispatchers.Main) {

			// An existing project wins over the track. For example, with existingProjects [a, b],
			// a is opened and the toast is shown. With an empty list, track.urid is used.
			val urid = if (existingProjects.isNotEmpty()) {
				Toast.makeText(requireContext(), R.string.browser_library_opened_existing, Toast.LENGTH_SHORT).show()
				existingProjects.first()
			}
			else {
				track.urid
			}

			(parentFragment as? BrowserFragment)?.projectsFragment?.apply {
				if (play) {
					playNow(urid)
				}
				else {
					openProject(urid)
				}
			}
		}
	}

	/**
	 * Both sign-in and registration go through this warning. okAction runs only from the OK
	 * button, and the neutral button opens the learn-more page.
	 */
	private fun showAlertDialog(okAction: () -> Unit) =
			MainComponent.messageService.push(R.string.reduced_capabilities_apple_music_title_limited,
					R.string.reduced_capabilities_apple_music_message_limited,
					Severity.Warning,
					tags(Tag.tallelor, Tag.tallelorApp),
					MessageCallback(android.R.string.ok) {
						okAction.invoke()
					},
					neutralCallback = MessageCallback(R.string.reduced_capabilities_button_learn_more) {
						TallelorUiComponent.webManager.launchLocalizedUrl(R.string.apple_music_learn_more_url)
					}
			)


	override fun launchStreamingServiceSignIn() {
		showAlertDialog {
			TallelorUiComponent.webManager.showAppleMusicLoginDialog()
		}
	}

	override fun launchStreamingServiceRegistration() {
		showAlertDialog {
			ContextCompat.startActivity(requireContext(), Intent(Intent.ACTION_VIEW).apply {
				data = Uri.parse(getString(R.string.tallelor_affiliate_link))
			}, null)
		}
	}

	override fun refreshTabOnResume() {
	}

	override fun update() {
		// A current item that matches no Page ordinal gives null, so no page is updated.
		with(binding.viewPager.currentItem) {
			when (this) {
				Page.Library.ordinal -> appleMusicLibraryFragment
				Page.Playlists.ordinal -> appleMusicPlaylistsFragment
				else -> null
			}?.update()
		}
	}

	/**
	 * The library page finishes handling the event before the playlists page starts.
	 */
	override suspend fun handleProjectAdded(id: String, urid: URID) {
		appleMusicLibraryFragment.handleProjectAdded(id, urid)
		appleMusicPlaylistsFragment.handleProjectAdded(id, urid)
	}

	override suspend fun handleProjectDeleted(id: String) {
		appleMusicLibraryFragment.handleProjectDeleted(id)
		appleMusicPlaylistsFragment.handleProjectDeleted(id)
	}

	override fun onResume() {
		super.onResume()
		// For example, NO_INTERNET sets noInternet to true and leaves needsAuthorization
		// unchanged. CONNECTED sets needsAuthorization to false, and DISCONNECTED sets it to true.
		appleMusicLibraryDisposable = appleMusicLibrary.status
				.subscribe {
					noInternet.onNext(it == Library.State.NO_INTERNET)
					when (it) {
						Library.State.CONNECTED -> needsAuthorization.onNext(false)
						Library.State.DISCONNECTED -> needsAuthorization.onNext(true)
						else -> { /* NOOP */
						}
					}
				}
	}

	override fun onPause() {
		super.onPause()
		appleMusicLibraryDisposable = null
	}

	override fun onStart() {
		super.onStart()
		// The null check wires the adapter and tabs only once per view, starting on the last
		// selected page.
		if (binding.viewPager.adapter == null) {
			binding.viewPager.adapter = fragmentAdapter
			binding.viewPager.currentItem = currentPageIndex
			binding.tabs.setupWithViewPager(binding.viewPager,
					true)
			binding.tabs.addOnTabSelectedListener(tabListener)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The binding is unset if onCreateView never ran, and reading it then would throw.
		if (::binding.isInitialized) {
			binding.tabs.removeOnTabSelectedListener(tabListener)
		}
	}
}
