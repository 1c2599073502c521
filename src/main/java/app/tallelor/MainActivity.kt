package app.tallelor

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.databinding.ActivityMainBinding
import app.tallelor.fragments.BrowserFragment
import app.tallelor.fragments.MiniPlayerFragment
import app.tallelor.fragments.PlayerFragment
import app.tallelor.fragments.ProOnBoardingDialog
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.downloads.TallelorDownloadsManager
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.log
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import app.tallelor.kit.util.kotlinFlow.filterEquals
import app.tallelor.kit.util.kotlinFlow.filterTrue
import app.tallelor.libraries.loginPresenter.LoginPresenter
import app.tallelor.ui.TallelorActivity
import app.tallelor.ui.ProjectFocusManager
import app.tallelor.ui.WebManager
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.controls.TouchInterceptor
import app.tallelor.ui.utils.screenBounds
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.dialog.ProOnBoardingViewModel
import com.zendesk.logger.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import net.gotev.uploadservice.observer.request.BaseRequestObserver
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk

class MainActivity : TallelorActivity(), ProjectFocusManager {

	@Inject lateinit var webManager: WebManager

	@Inject
	lateinit var resourceManager: ResourceManager

	private val zendeskIdentity: Identity = AnonymousIdentity()

	private var projectLoaded = false

	lateinit var drawerController: BindableDrawerLayout.Controller

	lateinit var binding: ActivityMainBinding
	lateinit var browserFragment: BrowserFragment
	private lateinit var viewPagerAdapter: ViewPagerAdapter

	private var proOnBoardDialog: ProOnBoardingDialog? = null
	var projectInfoDialog: ProjectInfoDialog? = null

	/**
	 * Each access builds a new instance.
	 */
	val asNavigationProvider : ProjectInfoDialog.NavigationProvider
		get() = MainActivityNavigationProvider()

	private val asFailedToLoadHandler = MainActivityFailedLoadHandler(this)

	/**
	 * Reading this consumes the extra, so only the first read can return true; later reads return
	 * false.
	 */
	val isFirstStartup: Boolean
		get() = getExtra(intent, EXTRA_IS_FIRST_STARTUP, IsFirstStartup).second ?: false
	val queue: QueueManager
		get() = MainComponent.tallelorKit.queueManager
	val conductor: TallelorConductor
		get() = MainComponent.tallelorKit.conductor
	override val rootView: CoordinatorLayout
		get() = binding.layoutRoot

	lateinit var loginPresenter: LoginPresenter

	/** Called when the activity is first created.  */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// If the activity is restored from a killed state, restart from the splash activity
		if (savedInstanceState != null) {
			startActivity(Intent(this@MainActivity, SplashActivity::class.java))
			finish()
			return
		}

		Zendesk.INSTANCE.initialize(this, zendeskIdentity)
		Logger.setLoggable(false)

		drawerController = BindableDrawerLayout.Controller()

		binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

		browserFragment = supportFragmentManager.findFragmentByTag(this::browserFragment.name) as BrowserFragment
		browserFragment.drawerControl = drawerController

		// set up view pager
		binding.viewPager.offscreenPageLimit = 2
		// The revealPlayer callback animates to page 1, the player.
		viewPagerAdapter = ViewPagerAdapter({ binding.viewPager.setCurrentItem(1, true) }, this, binding.viewPager)
		binding.viewPager.adapter = viewPagerAdapter

		// player / mini player scrolling is handled manually
		setupScrollChangeHandler()
		
		// decide if we should wake device or not
		val player = (conductor.projectManager?.audioEngine as? TransportAudioEngine)
		// Keeps the device awake only if the engine is already playing when the activity is
		// created.
		if (player?.isPlaying() == true) {
			MainComponent.wakefulnessService.requestStayAwake()
		} else {
			MainComponent.wakefulnessService.requestAllowSleep()
		}

		// register download receiver
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(onATDFileDownloadComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
		} else {
			// From Android 14 a runtime receiver must declare its export flag. It is exported
			// because the download broadcast comes from the system DownloadManager, not this app.
			registerReceiver(
				onATDFileDownloadComplete,
				IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
				Context.RECEIVER_EXPORTED
			)
		}

		atdFileUploadObserver.register()

		// DEBUG: Print stuff
		ALog.println(Log.DEBUG, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "MainActivity::onCreate()")
	}

	override fun onStart() {
		super.onStart()

		// The @Inject fields are filled here, so they are not usable before onStart.
		MainComponent.daggerApp.inject(this)

		// listen for view pager page changes
		binding.viewPager.registerOnPageChangeCallback(asPageChangeCallback)

		mainComponent().demixService.startStatusMonitoring()

		// DEBUG: Print stuff
		ALog.println(Log.INFO, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "MainActivity::onStart()")
	}

	override fun onResume() {
		super.onResume()

		MainComponent.tallelorKit.settings.applicationSettings.isOnBoardingCompleted = true

		mainComponent().projectValidator.initializeFailedLoadHandler(asFailedToLoadHandler)
		mainComponent().tallelorKit.conductor.initializeFailedLoadHandler(asFailedToLoadHandler)
		
		// Handle a song requested in the launch intent
		evalStartupSongRequest()

		// DEBUG: Print stuff
		ALog.println(Log.DEBUG, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "MainActivity::onResume()")

		// Each resume schedules another review prompt attempt one second later.
		lifecycleScope.launch {
			delay(1000L)
			mainComponent().reviewManager.tryPromptUser()
		}

		// Initialize the downloads manager
		(mainComponent().downloadsManager as TallelorDownloadsManager).initialize()

		// Process previous audio to demix downloads
		lifecycleScope.launch {
			// Wait until we have internet connectivity until we actually start trying to process previous downloads
			if (!mainComponent().networkStateProvider.hasInternetConnectivityValue) {
				// Suspends until the connectivity flow has emitted twice. The value of the second
				// emission is not checked.
				mainComponent().networkStateProvider.hasInternetConnectivityFlow.take(2).collect()
			}

			// Only HttpResponseError is logged here; any other exception propagates out of this
			// coroutine.
			try {
				mainComponent().demixService.processPreviousDownloads()
			} catch (httpErr: HttpResponseError) {
				mainComponent().messageService.log(Severity.Error)
					.title("Network Error")
					.desc("Failed to process previous downloads")
					.tag("atd")
					.exception(httpErr)
					.send()
			}
		}
	}

	override fun onPause() {
		super.onPause()
		
		// The presenter is cleared on pause and the project info dialog is dismissed.
		mainComponent().projectValidator.setLoginManagerPresenter(null)
		dismissProjectInfoDialog()

		// DEBUG: Print stuff
		ALog.println(Log.DEBUG, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "MainActivity::onPause()")
	}

	override fun onStop() {
		super.onStop()
		
		// Disable tab change event handler
		if (::binding.isInitialized)
			binding.viewPager.unregisterOnPageChangeCallback(asPageChangeCallback)

		mainComponent().demixService.stopStatusMonitoring()
		// DEBUG: Print stuff
		ALog.println(Log.DEBUG, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "MainActivity::onStop()")
	}

	override fun createJobs(): List<Job> {
		val shouldDisplayOnBoarding = ProOnBoardingViewModel.shouldDisplayOnBoarding(
			scope = lifecycleScope,
			applicationSettings = mainComponent().tallelorKit.settings.applicationSettings,
			billingService = mainComponent().billingService,
		)

		if (shouldDisplayOnBoarding.value)
			displayProOnBoarding()

		return super.createJobs() + listOf(
				lifecycleScope.launch { mainComponent().billingService.refresh() },
				scrollToTopIfProjectUnloaded(),
				shouldDisplayOnBoarding.onEach { if (it) displayProOnBoarding() }.launchIn(lifecycleScope),
				// add new jobs here
			)
	}

	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {
		// If the miniplayer view model intercepts a back press, stop it there
		if (viewPagerAdapter.miniPlayerFragment?.binding?.viewModel?.backPressed() == true) {
			return
		}

		// If a player view model intercepts a back press, stop it there
		if (projectLoaded && viewPagerAdapter.playerFragment?.binding?.viewModel?.backPressed() == true)  {
			return
		}

		// Otherwise, if the player page is showing, go back to the first page
		if (binding.viewPager.currentItem != 0) {
			binding.viewPager.setCurrentItem(0, true)
		}
		// Otherwise, we are in the normal browsing context
		else if (browserFragment.binding.browserDrawer.isDrawerOpen(Gravity.START)) {
			browserFragment.binding.browserDrawer.closeDrawer(Gravity.START)
		}
		else if (!browserFragment.onBackPressed()) {
			super.onBackPressed()
		}
	}

	private fun displayProOnBoarding() {

		// Only one dialog at a time; onDismiss clears the field so it can be shown again.
		if (proOnBoardDialog != null) return

		proOnBoardDialog = (ProOnBoardingDialog()
			.initialize(
				ProOnBoardingDialog.builder()
					.dialogScope(lifecycleScope)
					.onDismiss { proOnBoardDialog = null }
					.build()
			) as ProOnBoardingDialog)
			.also {
				it.show(supportFragmentManager, ProOnBoardingDialog::class.java.simpleName)
			}
	}

	override fun focusProject() {
		// once laid out, close the browser drawer and show the player page
		binding.viewPager.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
			override fun onLayoutChange(
				v: View?,
				left: Int,
				top: Int,
				right: Int,
				bottom: Int,
				oldLeft: Int,
				oldTop: Int,
				oldRight: Int,
				oldBottom: Int,
			) {
				// Removed on the first callback so the drawer close and page switch run only once.
				v?.removeOnLayoutChangeListener(this)

				if (browserFragment.binding.browserDrawer.isDrawerOpen(Gravity.START)) {
					browserFragment.binding.browserDrawer.closeDrawer(Gravity.START)
				}
				binding.viewPager.setCurrentItem(1, true)
			}
		})
		// force reflow
		binding.viewPager.requestLayout()
	}

	private fun setupDebuggingUtilities() {
		WebView.setWebContentsDebuggingEnabled(true)
	}

	private fun scrollToTopIfProjectUnloaded(): Job {
		return MainComponent.tallelorKit.projectManagerFlow
			.onEach { manager ->
				projectLoaded = manager != null
				if (manager == null) {
					// scroll back to the first page once the view pager is laid out
					binding.viewPager.doOnNextLayout {
						binding.viewPager.setCurrentItem(0, true)
					}
				}
			}
			.launchIn(lifecycleScope)
	}

	private fun setupScrollChangeHandler() {

		// find the view pager's RecyclerView to track its scrolling
		var findScrollViews: ViewGroup = binding.viewPager
		val recurseQueue = mutableListOf<ViewGroup>()
		// Breadth-first search through the pager's children for its inner RecyclerView. If none
		// exists, the queue empties and removeAt(0) throws.
		while(findScrollViews !is RecyclerView) {

			val nested = findScrollViews.children
				.filter { it is ViewGroup }
				.map { it as ViewGroup }
			recurseQueue.addAll(nested)
			findScrollViews = recurseQueue.removeAt(0)
		}

		(findScrollViews as RecyclerView).addOnScrollListener(asScrollListener)

		// Intercept the touch event before it reaches the view pager if the player is visible
		var interceptingTouch = false
		binding.viewPagerIntercept.interceptListener = setInterceptListener@{ event ->
			if (viewPagerAdapter.playerFragment == null)
				return@setInterceptListener TouchInterceptor.Result.Unhandled

			with(viewPagerAdapter.playerFragment!!) {
				// Once a gesture has been claimed, every later event goes to the player root until
				// ACTION_UP clears the flag.
				if (interceptingTouch) {
					if (event.action == MotionEvent.ACTION_UP) {
						interceptingTouch = false
					}

					if (binding.root.dispatchTouchEvent(event))
						TouchInterceptor.Result.Handled
					else
						TouchInterceptor.Result.Unhandled
				} else {
					// If you touch below the player's title bar move event to player
					if (this@MainActivity.binding.viewPager.currentItem > 0 && event.action == MotionEvent.ACTION_DOWN) {
						if (event.rawY > binding.titleBar.screenBounds().bottom) {
							interceptingTouch = true

							if (binding.root.dispatchTouchEvent(event))
								TouchInterceptor.Result.Handled
							else
								TouchInterceptor.Result.Unhandled
						} else {
							// If a menu is open we need to obscure scrolling to the player
							if (playerMenu?.isVisible == true) {
								interceptingTouch = true

								if (!binding.root.dispatchTouchEvent(event)) {
									TouchInterceptor.Result.Unhandled
								} else {
									TouchInterceptor.Result.Handled
								}
							} else {
								TouchInterceptor.Result.Pass
							}
						}
					} else {
						TouchInterceptor.Result.Pass
					}
				}
			}
		}
	}

	/**
	 * The reference is cleared so a dismissed dialog is not dismissed twice.
	 */
	fun dismissProjectInfoDialog() { projectInfoDialog?.dismiss(); projectInfoDialog = null }

	// region ScrollListener

	open class ScrollListener: RecyclerView.OnScrollListener() {

		var pos = 0
	}

	private val asScrollListener = object : ScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			super.onScrolled(recyclerView, dx, dy)
			// dy is subtracted, so the browser moves against the scroll. After dy totals 120,
			// translationY is -120.
			pos -= dy
			binding.browserFragment.translationY = pos.toFloat()
		}
	}

	// endregion

	// region ViewPager

	/**
	 * Handle view pager page changes
	 */
	private val asPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		}

		override fun onPageSelected(position: Int) {
			// Returning to the browsing page refreshes the active browser tab.
			if (position == 0) {
				browserFragment.refreshActiveTab()
			}
		}

		override fun onPageScrollStateChanged(state: Int) {
		}
	}

	/**
	 * Pages between the mini player and the player
	 */
	private class ViewPagerAdapter(val revealPlayer: () -> Unit, fragmentActivity: FragmentActivity, val viewPager: ViewPager2) :
		FragmentStateAdapter(fragmentActivity) {

		var miniPlayerFragment: MiniPlayerFragment? = null
			private set
		var playerFragment: PlayerFragment? = null
			private set

		/**
		 * Page 0 is the mini player and page 1 is the player; any other position throws.
		 */
		override fun getItemCount(): Int = 2

		/**
		 * Each position gets its own view type, so the two pages never share recycled views.
		 */
		override fun getItemViewType(position: Int): Int = position

		override fun createFragment(position: Int): Fragment {
			return when(position) {
				// mini player page
				0 -> {
					if (miniPlayerFragment == null) {
						miniPlayerFragment = MiniPlayerFragment().also {
							it.viewPager = viewPager
							it.initialize(MiniPlayerFragment.builder()
								.revealPlayer { revealPlayer() }
								.build()
							)
						}
					}
					else {
						// call this to detach, we don't actually want to reset the menu
						miniPlayerFragment.let { it?.view?.parent as? ViewGroup }?.removeView(miniPlayerFragment?.view)
					}
					miniPlayerFragment!!
				}
				// player page
				1 -> {
					if (playerFragment == null) {
						playerFragment = PlayerFragment().also { it.viewPager = viewPager }
					} else {
						// call this to detach, we don't actually want to reset the menu
						playerFragment.let { it?.view?.parent as? ViewGroup }?.removeView(playerFragment?.view)
					}
					playerFragment!!
				}
				else -> throw IndexOutOfBoundsException()
			}
		}

		/**
		 * Ids equal positions, which stay fixed because the page set never changes.
		 */
		override fun getItemId(position: Int) = position.toLong()
	}

	// endregion

	// region ATDFileUpload

	private val atdFileUploadObserver by lazy {
		BaseRequestObserver(
			this,
			atdFileUploadEventsHandler,
			AcceptAllUploads
		)
	}

	private val atdFileUploadEventsHandler = AtdFileUploadEventsHandler(this)

	// endregion

	// region ATDFileDownload

	private val onATDFileDownloadComplete = object: BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent)
		{
			// Handling waits until the activity is at least started, and it suspends while the
			// activity is stopped.
			lifecycleScope.launchWhenStarted {
				DownloadCompleteHandler(
					this@MainActivity,
					intent
				)(this)
			}
		}
	}

	// endregion ATDFileDownload

	/**
	 * Handles a song request passed in the launch intent
	 */

	private fun evalStartupSongRequest() {
		val songRequestState = getExtra(intent, EXTRA_SONG_REQUEST, SongRequestExtra)

		// The extra was present but could not be mapped to a URID.
		if (songRequestState.first && songRequestState.second == null)
			ALog.println(Log.DEBUG, MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName, "SONG REQUEST INVALID: ${intent.getStringExtra(EXTRA_SONG_REQUEST)}")

		val songRequest: URID? = songRequestState.second

		// Examine intent and play / download requested song
		MainComponent.resourceManager.primaryProjectLibraryStateFlow
			.filterEquals(Library.State.CONNECTED)
			.combineAsPair(queue.ready.filterTrue())
			.take(1)
			.onEach(StartupSongRequestAction(songRequest, this@MainActivity))
			.launchIn(lifecycleScope)
	}

	/**
	 * Helper private function for tri-state extras
	 *
	 * @param intent - the intent to transform with the mapper
	 * @param extraName - should be one of the constant field names in this activity
	 * @param mapExtra - reads the extra from the intent
	 * @return a tuple representing if the extra existed and the extra itself
	 */
	private fun <T> getExtra(intent: Intent, extraName: String, mapExtra: Intent.(key: String) -> T?): Pair<Boolean, T?> {
		// Reading an extra also removes it from the intent, so each extra is seen once per intent.
		// A second read of EXTRA_IS_FIRST_STARTUP returns false, and later resumes pass a null
		// song request.
		val extraExists = intent.hasExtra(extraName)
		val extra = if (extraExists) {
			val ret = intent.mapExtra(extraName)
			intent.removeExtra(extraName)

			ret
		} else {
			null
		}

		return extraExists to extra
	}

	companion object {
		// Extras
		val EXTRA_SONG_REQUEST = "${MainActivity::class.java.simpleName}.EXTRA_SONG_REQUEST"
		val EXTRA_IS_FIRST_STARTUP: String = "${MainActivity::class.java.simpleName}.EXTRA_IS_FIRST_STARTUP"
	}
}
