/*
 * Runs the app's startup screen. It shows version text and a live message log, then starts a
 * background coroutine that handles an incoming import intent and waits for permissions. When no
 * resource providers are registered yet, the same coroutine first does one-time setup: onboarding,
 * billing, audio engines, library and artwork providers, bindings and services. It then hands off
 * to the main activity. Two MessageLog handlers collect messages during this work: the Info one
 * feeds the on-screen list, and the Verbose one feeds a help dialog that can save it to Downloads.
 * Both handlers are registered in onCreate and removed at the end of the launch and again in
 * onDestroy.
 */
package app.tallelor

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.import_.ImportRequest
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.log
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.storage.io.PrivateDataProviderWrap
import app.tallelor.kit.util.weakRef
import app.tallelor.libraries.registration.TallelorLibraryRegistration
import app.tallelor.libraries.registration.AppleMusicLibraryRegistration
import app.tallelor.libraries.registration.DemixResourceProviderRegistration
import app.tallelor.libraries.registration.DeviceLibraryRegistration
import app.tallelor.libraries.registration.SpotifyLibraryRegistration
import app.tallelor.messaging.MessageLog
import app.tallelor.module.artwork.providers.TallelorLibraryArtworkProvider
import app.tallelor.module.artwork.providers.AppleMusicArtworkProvider
import app.tallelor.module.artwork.providers.DeviceArtworkProvider
import app.tallelor.module.artwork.providers.SpotifyArtworkProvider
import app.tallelor.ui.TallelorActivity
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.util.mainComponent

import com.zallatix.ZallatixConfig

import java.io.OutputStreamWriter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SplashActivity: TallelorActivity(), CoroutineScope
{
	// Turns on StrictMode in log-only mode: every thread-policy check on the calling thread, and
	// only non-SDK API use for the VM. Violations are written to the log, and nothing is killed or
	// shown.
	private fun applyStrictPolicyLogging()
	{
		val vmPolicyBuilder = StrictMode.VmPolicy.Builder()

		vmPolicyBuilder.detectNonSdkApiUsage()
		vmPolicyBuilder.penaltyLog()

		StrictMode.setThreadPolicy(
			StrictMode.ThreadPolicy.Builder()
				.detectAll()
				.penaltyLog()
				.build()
		)

		StrictMode.setVmPolicy(vmPolicyBuilder.build())
	}

	companion object
	{
		const val TAG_ON_BOARDING_FRAGMENT = "splash_on_boarding_fragment"
	}

	// Work launched from onCreate runs on the Default dispatcher. The SupervisorJob is the parent
	// that onDestroy cancels, and a failed child does not cancel the scope itself.
	override val coroutineContext = Dispatchers.Default + SupervisorJob()

	// Looked up from the layout on every access, so it is only valid after setContentView.
	override val rootView: CoordinatorLayout
		get() = findViewById(R.id.layout_root)

	// Assigned by updateVersionField in onCreate and read by updateLogoAnimation in onResume,
	// which relies on that order.
	private lateinit var buildLabel: TextView

	// Stays null until the first resume with a visible build label, then keeps that one animator
	// for the life of the activity.
	private var logoAnimation: ValueAnimator? = null

	private val activityManager: ActivityManager by lazy()
	{
		getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
	}

	// The Info log backs the on-screen list. The Verbose one is handed to HelpDialog and is the
	// log its save button writes out.
	private val messageLog = MessageLog(Severity.Info)
	private val longMessageLog = MessageLog(Severity.Verbose, true)

	// Shows a MessageLog in a list and can save it. Both lateinit fields must be set before the
	// dialog is shown or dismissed, which linkUpHelpDialog does for new and restored instances.
	class HelpDialog: TallelorDialog(true, Gravity.END)
	{
		lateinit var messageLog: MessageLog
		lateinit var onDismiss: () -> Unit

		override val snackViewPlaceholder: ViewGroup
			get() = view as ViewGroup

		// The activity's callback runs after the base dismissal, so the activity's helpDialog
		// reference is cleared and the help button can open a dialog again.
		override fun onDismiss(dialog: DialogInterface)
		{
			super.onDismiss(dialog)

			onDismiss.invoke()
		}

		override fun createView(layoutInflater: LayoutInflater): View
		{
			val dialogView = layoutInflater.inflate(R.layout.layout_message_log, null, false)

			dialogView.findViewById<RecyclerView>(R.id.message_log).adapter = messageLog

			dialogView.findViewById<ImageButton>(R.id.dismiss_button).setOnClickListener {
				dismiss()
			}

			dialogView.findViewById<ImageButton>(R.id.save_button).setOnClickListener {
				val createdAt = System.currentTimeMillis()
				// The millisecond clock is multiplied by 1000 into Time, and its microseconds are
				// divided by a million and truncated. If microseconds returns the value passed in,
				// 5,500 ms gives 5,500,000 and the name carries 5.
				val createdAtSeconds = (Time(createdAt * 1000).microseconds / 1_000_000.0).toLong()
				val fileName = "TallelorLog_${createdAtSeconds}.txt"

				// Inserting into MediaStore.Downloads with this relative path puts the file in the
				// shared Downloads folder as plain text.
				val contentValues = ContentValues().also {
					it.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
					it.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
					it.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
				}

				val contentResolver = requireContext().contentResolver
				val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

				// A null uri means the insert failed; then nothing is written and no toast
				// appears.
				if (uri != null)
				{
					// use closes the writer, and with it the stream, even if writing throws. Each
					// log item becomes one line through its toString.
					OutputStreamWriter(contentResolver.openOutputStream(uri)).use()
					{
						val items = messageLog.items
						val text = items.joinToString("\n")
						it.write(text)
					}

					Toast.makeText(requireContext(), "Saved to Downloads!\n$fileName", Toast.LENGTH_LONG).show()
				}
			}

			return dialogView
		}
	}

	// Non-null while a help dialog is on screen. It blocks a second dialog and makes a back press
	// dismiss the dialog instead of leaving.
	private var helpDialog: TallelorDialog? = null

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// Registered before any startup step logs, so both lists see every message from the
		// launch.
		mainComponent().messageService.registerMessageHandler(messageLog)
		mainComponent().messageService.registerMessageHandler(longMessageLog)

		ignoreRequestPermission = true
		setContentView(R.layout.activity_splash)

		// Must run before onResume because it assigns buildLabel.
		updateVersionField()

		processMessageLog()

		linkUpHelpDialog()

		// Dependencies are read from the main component here on the main thread, before the
		// coroutine starts.
		val audioEngineRegistry = mainComponent().audioEngineRegistry
		val manager = mainComponent().manager
		val networkStateProvider = mainComponent().networkStateProvider
		val weakRef = this.weakRef
		val resourceManager = mainComponent().resourceManager
		val queueManager = mainComponent().tallelorKit.queueManager
		val webManager = mainComponent().webManager
		val conductor = mainComponent().tallelorKit.conductor
		val projectValidationService = mainComponent().projectValidationService
		val analyticsManager = mainComponent().tallelorKit.analytics
		// Handler() binds to the current thread's looper, the main thread here, and is passed to
		// DeviceLibraryRegistration.
		val messageHandler = Handler()
		val daggerKit = mainComponent().daggerKit
		val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
		val messageService = mainComponent().messageService
		val billingService = mainComponent().billingService

		val mediaSessionManager = mainComponent().mediaSessionManager
		val wakefulnessService = mainComponent().wakefulnessService
		val trackIndexer = mainComponent().trackIndexer
		val artworkService = mainComponent().artworkService

		val fileProvider = mainComponent().fileProvider

		val mainComponent = mainComponent()

		launch()
		{
			val tallelorImportRequest = ImportRequest()
			// The import starts first and runs alongside setup. Its result is awaited only just
			// before the main activity is launched.
			val tallelorRequestUriDeferred = tallelorImportRequest.run(this@SplashActivity, intent, MainComponent.tallelorKit.settings.applicationSettings)

			// An empty provider set means setup has not run in this process yet, so the else
			// branch performs it. Otherwise setup is skipped and startup only waits for
			// permissions. The flag is also passed to launchMainActivity.
			val promptForPermissions = resourceManager.allProviders.isEmpty()

			if (!promptForPermissions)
			{
				messageService.log(Severity.Info).title("Awaiting permissions").tag("splash").send()

				manager.awaitPermissions()
			}
			else
			{
				messageService.log(Severity.Verbose).title("Is fresh launch").tag("splash").send()

				// Onboarding is shown only until it has been completed once, and isNewInstall is
				// set before it appears.
				if (!MainComponent.tallelorKit.settings.applicationSettings.isOnBoardingCompleted)
				{
					MainComponent.tallelorKit.settings.applicationSettings.isNewInstall = true

					messageService.log(Severity.Info).title("Launching On-Boarding").tag("splash").send()

					showAndAwaitOnBoarding()
				}

				// Permissions are requested only when some are denied; the coroutine then suspends
				// in awaitPermissions before any further setup.
				if (permissions.hasDeniedPermissions)
				{
					permissions.requestPermissions(this@SplashActivity)
				}

				messageService.log(Severity.Verbose).title("Awaiting Permissions").tag("splash").send()
				manager.awaitPermissions()

				messageService.log(Severity.Verbose).title("Processing Play Services").tag("splash").send()
				billingService.connect()

				messageService.log(Severity.Info).title("Initializing Audio Engines").tag("splash").send()

				// Zallatix is configured before the engine registrations that may depend on
				// it.
				ZallatixConfig.initialize()

				audioEngineRegistry.makeRegistrations()


				messageService.log(Severity.Info).title("Initializing Resource Providers").tag("splash").send()


				// Library providers are registered before artwork so that the getProvider lookups
				// below can find them.
				resourceManager.registerProviders(arrayOf(

					TallelorLibraryRegistration(
						sharedPreferences = defaultSharedPreferences,
						filesProvider = PrivateDataProviderWrap(mainComponent().application::getExternalFilesDir, mainComponent().application::getFilesDir),
						messageService = messageService,
						translations = mainComponent(),
						isSavingEnabled = billingService.hasProUnlocked
					),

					DeviceLibraryRegistration(contentResolver = application.contentResolver, contentHandler = messageHandler, sharedPref = defaultSharedPreferences),
					AppleMusicLibraryRegistration(
						webManager = webManager,
						analytics = analyticsManager,
						networkStateProvider = networkStateProvider,
						sharedPref = defaultSharedPreferences,
						daggerKit = daggerKit
					),
					SpotifyLibraryRegistration(webManager = webManager, networkStateProvider = networkStateProvider, sharedPref = defaultSharedPreferences, analytics = analyticsManager, daggerKit = daggerKit),
					DemixResourceProviderRegistration(fileProvider)

				))


				messageService.log(Severity.Verbose).title("Initializing Artwork Services").tag("splash").send()


				// Each scope maps to one artwork provider built around the library registered for
				// that scope.
				mainComponent.artworkService.register(arrayOf(

					AppScope.SPOTIFY to SpotifyArtworkProvider(
						ktor = mainComponent.httpClient,
						library = mainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY)
					),

					AppScope.APPLE_MUSIC to AppleMusicArtworkProvider(
						ktor = mainComponent.httpClient,
						library = mainComponent.resourceManager.getProvider(AppleMusicLibrary::class, AppScope.APPLE_MUSIC)
					),

					AppScope.DEVICE to DeviceArtworkProvider(
						contentResolver = contentResolver,
						library = mainComponent.resourceManager.getProvider(DeviceLibrary::class, AppScope.DEVICE)
					),

					// Demix artwork is served from the device library
					AppScope.DEMIX to DeviceArtworkProvider(
						contentResolver = contentResolver,
						library = mainComponent.resourceManager.getProvider(DeviceLibrary::class, AppScope.DEVICE)
					),

					AppScope.TALLELOR to TallelorLibraryArtworkProvider(
						library = resourceManager.getProvider(TallelorLibrary::class, AppScope.TALLELOR),
						artworkService = mainComponent().artworkService
					)

				))

				messageService.log(Severity.Info).title("Connecting Music Libraries").tag("splash").send()
				// Libraries are connected only after providers and artwork are registered. The
				// queue and conductor bindings follow, with the queue bound to the primary project
				// library flow and network state.
				manager.beginConnectingLibraries()

				queueManager.setupBindings(resourceManager.primaryProjectLibraryFlow, networkStateProvider)
				conductor.setupBindings()

				messageService.log(Severity.Verbose).title("Starting Services").tag("splash").send()
				wakefulnessService.start()
				projectValidationService.start()
				mediaSessionManager.start()
				trackIndexer.start()
				artworkService.start()
			}

			messageService.log(Severity.Info).title("Launching Tallelor").tag("splash").send()

			// runCatching keeps a failed import from stopping the launch. The main activity opens
			// with a null request, and the error is reported afterwards.
			val tallelorRequestUrid = runCatching {
				tallelorRequestUriDeferred.await()
			}

			manager.launchMainActivity(activityManager, weakRef, tallelorRequestUrid.getOrNull(), promptForPermissions)

			// A failure is tracked as an import_error event carrying the exception class, then
			// pushed as an error message tagged for open-with.
			tallelorRequestUrid.exceptionOrNull()?.let()
			{ throwable ->
				analyticsManager.apply {
					clear().withCategory("error")
						.withField("error", throwable::class.toString())
						.trackEvent("import_error")
				}

				// For exceptions other than UnableToResolveSongRequestException, the description
				// shows the text after the last dot of toString, so java.io.FileNotFoundException
				// becomes FileNotFoundException.
				messageService.push(Severity.Error)
					.title(R.string.error_importedFileInvalid_title)
					.desc(
						if (throwable is UnableToResolveSongRequestException)
							MainComponent.component.getString(R.string.error_importedFileInvalid_description)
						else MainComponent.component.getString(R.string.error_importedFileError_generic_description, throwable.toString().split(".").lastOrNull() ?: throwable.toString())
					)
					.tags(Tag.tallelor, Tag.tallelorApp)
					.tag("open-with")
					.send()
			}

			// Handlers are dropped once startup is done, so later messages no longer reach the
			// splash lists.
			mainComponent().messageService.deregisterMessageHandler(messageLog)
			mainComponent().messageService.deregisterMessageHandler(longMessageLog)
		}
	}

	override fun onResume()
	{
		super.onResume()

		// Only the first resume starts the logo animation; a later resume finds logoAnimation set
		// and does nothing.
		updateLogoAnimation()
	}

	override fun onDestroy()
	{
		// Cancelling the scope stops the startup coroutine at its next suspension point.
		cancel()
		// A cancelled launch never reaches its own deregistration.
		mainComponent().messageService.deregisterMessageHandler(messageLog)
		mainComponent().messageService.deregisterMessageHandler(longMessageLog)

		super.onDestroy()
	}

	private fun updateLogoAnimation()
	{
		if (buildLabel.visibility == View.VISIBLE && logoAnimation == null)
		{
			logoAnimation = ValueAnimator.ofFloat(0.0F, 1.0F).also()
			{
				// Dips slightly below zero at both ends and peaks at one in the middle
				it.interpolator = Interpolator { x: Float ->
					when
					{
						// The label scale is 1 plus this value. At x=0.1 the value is -0.2 (scale
						// 0.8), at 0.2 it is 0 (scale 1), at 0.5 it is 1 (scale 2), at 0.9 it is
						// -0.2 again, and at 1.0 it is back to 1.
						x <= 0.2F -> { val d = x - 0.1; (20.0 * d * d - 0.2).toFloat() }
						// The pieces meet without jumps: at x=0.2 and x=0.8 both neighbouring
						// formulas give 0.
						x > 0.2F && x < 0.8F -> { val d = x - 0.5; (-11.11111111 * d * d + 1).toFloat() }
						x >= 0.8F -> { val d = x - 0.9; (20.0 * d * d - 0.2).toFloat() }

						else -> throw IndexOutOfBoundsException()
					}
				}

				// Plays once, lasting 2 seconds, after a half-second delay.
				it.duration = 2_000
				it.repeatMode = ValueAnimator.RESTART
				it.startDelay = 500
				it.repeatCount = 0
				// Each frame sets both scales from the same value, so the label grows and shrinks
				// evenly around its pivot.
				it.addUpdateListener { va: ValueAnimator ->
					(1.0F + (va.animatedValue as Float)).apply()
					{
						buildLabel.scaleX = this
						buildLabel.scaleY = this
					}
				}

				it.start()
			}
		}
	}

	private fun updateVersionField()
	{
		buildLabel = findViewById(R.id.build_label)

		// The version label shows the long version string formatted from versionName, buildType
		// and versionCode.
		findViewById<TextView>(R.id.versionLabel).text =
			getString(R.string.app_version_long, versionName, buildType, versionCode)
	}

	private fun updateVersionFieldLambda(view: View)
	{
		// Restarts the existing animation only when it is not running. Before the first resume
		// creates it, this does nothing.
		logoAnimation?.let()
		{
			if (!it.isRunning) logoAnimation?.start()
		}
	}

	// Attaches the Info log as the adapter of the splash screen's message list and returns that
	// list.
	private fun processMessageLog(): RecyclerView
	{
		return findViewById<RecyclerView>(R.id.message_log).also { recyclerView ->
			recyclerView.adapter = messageLog
		}
	}

	// Reattaches to a help dialog that the fragment manager restored after recreation. A recreated
	// fragment has no values in its lateinit fields, so they are filled again. It then wires the
	// help button to open at most one dialog, under the tag the next recreation looks for.
	private fun linkUpHelpDialog()
	{
		(supportFragmentManager.findFragmentByTag("SplashScreenHelpDialog") as? HelpDialog)?.let { restored ->
			restored.messageLog = longMessageLog
			restored.onDismiss = { helpDialog = null }
			helpDialog = restored
		}

		findViewById<ImageButton>(R.id.help_button).setOnClickListener {
			if (helpDialog != null) return@setOnClickListener
			else helpDialog = HelpDialog().apply()
			{
				messageLog = this@SplashActivity.longMessageLog

				onDismiss = { helpDialog = null }

				show(supportFragmentManager, "SplashScreenHelpDialog")
			}
		}
	}

	// Shows onboarding only if no fragment with this tag exists, then suspends on the dialog's
	// deferred before marking onboarding completed. When such a fragment is already present, it
	// returns at once without waiting or setting the flag.
	private suspend fun showAndAwaitOnBoarding()
	{
		if (supportFragmentManager.findFragmentByTag(TAG_ON_BOARDING_FRAGMENT) == null)
		{
			with (OnBoardingDialogFragment())
			{
				arguments = OnBoardingDialogFragment.constructArgs(true)

				show(supportFragmentManager, TAG_ON_BOARDING_FRAGMENT)

				deferred.await()

				this@SplashActivity.mainComponent().messageService.log(Severity.Debug)
					.title("Disabling First-Time On-Boarding Experience").tag("onboarding").send()

				this@SplashActivity.mainComponent().tallelorKit.settings.applicationSettings.isOnBoardingCompleted = true
			}
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {

		// Dismissing runs HelpDialog.onDismiss, which clears helpDialog, so the next back press
		// leaves normally.
		if (helpDialog != null) helpDialog?.dismiss()
		else super.onBackPressed()
	}
}
