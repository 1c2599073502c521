/*
 * Connects the app to an Apple Music web page running MusicKit. Kotlin code calls named JavaScript
 * functions on the page through call, always on the main thread, and gets typed Result values
 * back. The page calls the methods of javascriptDelegate to report sign-in changes, reconnects,
 * buffer ranges, seeks, play state, current time and MusicKit loading. Those reports update shared
 * state (musicKitLoadedState, isPerformingSeek, playing, currentTime) or show and dismiss a
 * reconnection dialog on the main thread.
 */
package app.tallelor.ui.libraries

import android.content.SharedPreferences
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicBridge
import app.tallelor.kit.libraries.streaming.StreamingServiceAudioBuffer
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.abandon
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.WebInterface
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.Optional
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The AppScope.APPLE_MUSIC scope and the injected evaluator, preferences, kit component and
 * analytics are passed straight to the base bridge.
 */
class AppleMusicJavascriptBridge @Inject constructor(
	javaScriptEvaluatorRef: Observable<Optional<WeakReference<JavaScriptEvaluator>>>,
	sharedPref: SharedPreferences,
	daggerKit: TallelorKitComponent2,
	analytics: Analytics
) : StreamingServiceJavascriptBridge(AppScope.APPLE_MUSIC, javaScriptEvaluatorRef, sharedPref, daggerKit, analytics),
	AppleMusicBridge {

	/**
	 * Until it is assigned, the page's authenticationChanged reports go nowhere.
	 */
	override var authenticationHandler: (suspend (String) -> Unit)? = null

	/**
	 * Starts false and is set to true only by musicKitLoadedCallback. Nothing shown here sets it
	 * back to false.
	 */
	private val musicKitLoadedState = MutableStateFlow(false)
	override val musicKitLoaded: StateFlow<Boolean>
		get() = musicKitLoadedState.asStateFlow()

	/**
	 * True from seekingStarted until seekingEnded, whether or not the seek succeeded.
	 */
	private var isPerformingSeek = false

	override var loopingEnabled = false

	override val mainUrl = "https://appassets.androidplatform.net/assets/appleMusic/tallelor_apple_music.html"

	/**
	 * Each call returns a Result decoded as the requested type.
	 */
	suspend fun loadPlayer() = call<Boolean>("engine.loadPlayer")
	override suspend fun authorize() = call<String>("engine.auth.authorize")
	override suspend fun isAuthorized() = call<Boolean>("engine.auth.isAuthorized")
	override suspend fun developerToken() = call<String>("engine.auth.devToken");
	override suspend fun getToken() = call<String>("engine.auth.token")
	override suspend fun isValid() = call<Boolean>("engine.auth.isValid")

	// Invokes a JavaScript function on the main thread and returns its decoded result.
	private suspend inline fun <reified T : Any> call(target: String): Result<T> = withContext(Dispatchers.Main) {
		// The empty array means every target function is called with no arguments.
		webInterface.coCall<T>(this@AppleMusicJavascriptBridge, target, emptyArray())
	}

	/**
	 * The page reads this value through getTempo, so a new value takes effect at its next read.
	 */
	override var tempo: Long = 1000L

	private var reconnectionDialog: AlertDialog? = null
	private var bufferingDialog: AlertDialog? = null
	/**
	 * WebView runs these methods on its own bridge thread, not the UI thread. For that reason, any
	 * work that touches a dialog is launched on Dispatchers.Main.
	 */
	override val javascriptDelegate = object {

		@JavascriptInterface
		fun getTempo(): Long {
			return tempo
		}

		//
		// Token and authentication
		//

		@JavascriptInterface
		fun appleMusicTokenEndpoint(): String = TOKEN_ENDPOINT

		@JavascriptInterface
		fun authenticationChanged(token: String) {
			// The handler is a suspend function, so it runs in a coroutine on the bridge's scope.
			// The job is then abandoned.
			this@AppleMusicJavascriptBridge.launch {
				authenticationHandler?.invoke(token)
			}.abandon()
		}

		//
		// Reconnecting dialogs and progress
		//

		@JavascriptInterface
		fun reconnectStarted() {
			// The dialog appears only when the open project's first track is an Apple Music track.
			// A missing project, or a project with no tracks, shows nothing.
			val firstTrack = TallelorKitComponent.tallelorKit.projectManager?.project?.tracks?.firstOrNull()
			if (firstTrack?.scope == AppScope.APPLE_MUSIC) {
				this@AppleMusicJavascriptBridge.launch(Dispatchers.Main) {
					// Any earlier dialog is dismissed first, so repeated reconnect reports never
					// stack dialogs.
					reconnectionDialog?.dismiss()
					reconnectionDialog = null
					// If no activity is current, the dialog stays null and nothing is shown.
					val activity = TallelorUiComponent.manager.currentActivity.value ?: return@launch
					reconnectionDialog = AlertDialog.Builder(activity)
						.setMessage(R.string.dialog_apple_music_reconnecting)
						.setCancelable(false)
						.show()
				}.abandon()
			}
		}

		@JavascriptInterface
		fun reconnectComplete() {
			this@AppleMusicJavascriptBridge.launch(Dispatchers.Main) {
				if (reconnectionDialog != null) {
					reconnectionDialog?.dismiss()
					reconnectionDialog = null
				}
			}.abandon()
		}

		//
		// Buffering, current time and playback callbacks.
		//

		@JavascriptInterface
		fun bufferingStarted() {
		}

		@JavascriptInterface
		fun bufferingDone() {
		}

		@JavascriptInterface
		fun buffersChanged(data: String) {
			// Gson returns null for empty or null JSON. In that case the report is ignored.
			val buffers = WebInterface.gson.gson.fromJson(data, Array<StreamingServiceAudioBuffer>::class.java)
				?: return
			// For example, buffers 0→5 and 5→9 are logged as "[", then one "\t0 -> 5" line and one
			// "\t5 -> 9" line, then "]".
			var message = "["
			for (buffer in buffers) {
				val start = buffer.start
				val end = buffer.end
				message += "\n\t$start -> $end"
			}
			message += "\n]"
			ALog.println(Log.DEBUG, AppleMusicJavascriptBridge::class.java.canonicalName ?: "AppleMusicJavascriptBridge", message)
		}

		@JavascriptInterface
		fun seekingStarted() {
			isPerformingSeek = true
		}

		@JavascriptInterface
		fun seekingEnded(successful: Boolean) {
			isPerformingSeek = false
		}

		@JavascriptInterface
		fun isPlayingCallback(isPlaying: String) {
			// The value is true only for "true" in any letter case. Every other string emits
			// false.
			playing.tryEmit(isPlaying.toBoolean())
		}

		@JavascriptInterface
		fun updateCurrentTime(updatedTime: String) {
			// The page reports milliseconds as a decimal string, scaled by 1000 into microseconds and
			// rounded: "12.3456" becomes 12346. A non-numeric string throws NumberFormatException.
			currentTime.tryEmit(Time(updatedTime.toDouble().times(1000).roundToLong()))
		}

		@JavascriptInterface
		fun musicKitLoadedCallback() {
			musicKitLoadedState.value = true
		}
	}

	companion object {
		/** Where the page fetches the developer token it configures MusicKit with (the sign-in page too). */
		const val TOKEN_ENDPOINT =
			"{\n\t\"url\": \"https://functions.example/api/v1/web/apple-music-token\",\n\t\"secret\": \"YOUR_TOKEN_SECRET\"\n}"
	}

	/**
	 * Dagger builds the bridge through create. The builder takes its inputs through the base
	 * bridge's generic Builder.
	 */
	@dagger.Component
	interface Component {
		fun create(): AppleMusicJavascriptBridge

		@dagger.Component.Builder
		interface Builder: StreamingServiceJavascriptBridge.Builder<Builder> {
			fun build(): Component
		}
	}
}
