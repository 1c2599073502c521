/*
 * Sets up app-wide services at startup and keeps one WebView-backed JavaScript evaluator per key.
 * A caller subscribes through requestJavaScriptEvaluator, which retains the key. The first retain
 * builds the evaluator on the main thread and stores it in an observable map. The map's change
 * stream then hands subscribers a weak reference to it. When the last subscription is disposed,
 * the evaluator is removed, and a reset rebuilds it under the same key.
 */
package app.tallelor

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.Retainer
import app.tallelor.kit.util.RxMutableMap
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.rxMutableMapOf
import app.tallelor.kit.util.weakRef
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.JavaScriptEvaluatorProvider
import app.tallelor.ui.web.fromWebView
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.okhttp.OkHttpStack

class MainApplication : Application(), JavaScriptEvaluatorProvider {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "TallelorUploadService"

        /**
         * Assigned in onCreate only after MainComponent exists, so reading it before then throws
         * as an uninitialized lateinit.
         */
        lateinit var application: MainApplication
            private set
    }

    lateinit var mainComponent: MainComponent
        private set

    private val javaScriptEvaluators: RxMutableMap<String, JavaScriptEvaluator> = rxMutableMapOf()

    override fun onCreate() {
        super.onCreate()
        TallelorCrashManager.initialize(getSharedPreferences("TallelorCrashManager", Context.MODE_PRIVATE))
        mainComponent = MainComponent(this)

        MainApplication.application = this

        // Registers a member of mainComponent, so this has to follow its assignment above.
        registerActivityLifecycleCallbacks(mainComponent.manager)

        AppCompatDelegate.setDefaultNightMode(mainComponent.tallelorKit.settings.applicationSettings.theme.mode)

        mainComponent.provideAnalytics().initialize()

        // Routes the web layer's evaluator requests and resets to this class.
        mainComponent.webManager.setJavaScriptEvaluatorProvider(this)

        createNotificationChannel()

        UploadServiceConfig.setHttpStack(OkHttpStack())

        // Launched rather than awaited, so onCreate returns without waiting for the authentication
        // refresh.
        MainScope().launch {
            mainComponent.authenticationProvider.refreshAuthentication()
        }
    }

    private fun createNotificationChannel() {
        NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.upload_channel_name), NotificationManager.IMPORTANCE_LOW)
            .also {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(it)
                // Passes the same channel id so the upload library posts its notifications on this
                // low-importance channel.
                UploadServiceConfig.initialize(this, NOTIFICATION_CHANNEL_ID, false)
            }
    }


    // Creates an evaluator on first retain and drops it once the last holder releases it
    private val javaScriptEvaluatorRetainer = Retainer(onFirstRetainBlock = { key ->
        MainScope().launch(Dispatchers.Main) {
            initializeJavaScriptEvaluator(key)
        }
    }, onFinalReleaseBlock = { key ->
        javaScriptEvaluators[key]?.let {
            javaScriptEvaluators.remove(key)
        }
    })


    override fun requestJavaScriptEvaluator(key: String, mainUrl: String): Observable<Optional<WeakReference<JavaScriptEvaluator>>> {
        // Each map change is reduced to the entry for this key, wrapped weakly so subscribers do
        // not keep the evaluator alive; the Optional is empty until one exists. Retaining on
        // subscribe and releasing on dispose keeps it alive while any subscription is active.
        return javaScriptEvaluators.onChange.map { Optional.ofNullable(it[key]?.weakRef) }.doOnSubscribe {
            javaScriptEvaluatorRetainer.retain(key)
        }.doOnDispose {
            javaScriptEvaluatorRetainer.release(key)
        }
    }

    override suspend fun resetJavaScriptEvaluator(key: String) {
        withContext(Dispatchers.Main) {
            // Removing the old entry first makes the lookup in initializeJavaScriptEvaluator miss,
            // so a fresh WebView is built instead of the cached one being returned.
            if (javaScriptEvaluators.containsKey(key)) {
                javaScriptEvaluators.remove(key)
            }
            initializeJavaScriptEvaluator(key).discard()
        }
    }

    private suspend fun initializeJavaScriptEvaluator(key: String): JavaScriptEvaluator = withContext(Dispatchers.Main) {
        // Returning an existing entry keeps a second call for the same key, such as a retain
        // racing a reset, from creating a duplicate WebView.
        javaScriptEvaluators[key]?.let {
            return@withContext it
        }

        // A WebView has to be created on the main thread, which is why this body runs under
        // Dispatchers.Main.
        val webView = WebView(this@MainApplication)
        webView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        ALog.println(
            Log.DEBUG,
            webView.javaClass.canonicalName ?: webView.javaClass.simpleName,
            "Initialized new JavaScriptEvaluator for $key"
        )

        // The evaluator asks for a reset through this callback, which recreates it
        JavaScriptEvaluator.fromWebView(webView) {
            MainScope().launch { resetJavaScriptEvaluator(key) }
        }.also {
            // Storing it changes the map, which is how pending subscribers receive the new
            // evaluator.
            javaScriptEvaluators[key] = it
        }
    }
}
