/*
 * Shows a banner page in a WebView and swaps between an online and an offline page as connectivity
 * changes. Once attached to a window, the view collects the connectivity flow and loads MAIN_URL
 * on true or OFFLINE_URL on false. On detach, it sets the collecting job to null. Links whose URL
 * starts with the action prefix or with "browser-https" are handled by the app instead of the
 * WebView.
 */
package app.tallelor.controls

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.view.BillingDialog
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.scope.PlayerScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.util.URLLauncher

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in by the inject call at the end of init. It is read only in onAttachedToWindow,
     * after construction.
     */
    @Inject
    lateinit var networkState: NetworkStateProvider

    /**
     * Each resource string is read once, on first use.
     */
    private val TALLELOR_ACTION_PROTOCOL: String by lazy {
        context.getString(R.string.ad_banner_tallelor_action_protocol)
    }
    private val MAIN_URL: String by lazy {
        context.getString(R.string.ad_banner_main_url)
    }
    private val MAIN_URL_TEST: String by lazy {
        context.getString(R.string.ad_banner_main_url_test)
    }
    private val OFFLINE_URL: String by lazy {
        context.getString(R.string.ad_banner_offline_url)
    }
    private val OFFLINE_URL_TEST: String by lazy {
        context.getString(R.string.ad_banner_offline_url_test)
    }

    /**
     * Holds the job collecting connectivity. A new one is assigned on every attach, and null is
     * assigned on detach, both through the SafeJob delegate.
     */
    private var internetMonitor: Job? by SafeJob()

    private val webView: WebView

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Returning true stops the WebView from loading the URL itself.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url.toString()
            // The text after the prefix names the action, and only "subscribe" is recognised.
            if (uri.startsWith(TALLELOR_ACTION_PROTOCOL)) {
                when (uri.removePrefix(TALLELOR_ACTION_PROTOCOL)) {
                    "subscribe" -> {
                        // Needs the current activity to be set and to be an AppCompatActivity;
                        // otherwise the !! or the cast throws.
                        BillingDialog().show(
                            (MainComponent.manager.currentActivity.value!! as AppCompatActivity).supportFragmentManager,
                            this@BannerAdView.javaClass.simpleName
                        )
                    }
                    else -> ALog.println(
                        Log.ERROR,
                        BannerAdView::class.java.canonicalName ?: BannerAdView::class.java.simpleName,
                        "Unknown ad banner action request: $uri"
                    )
                }
                // Every action URL is consumed, including unknown ones, which are only logged.
                return true
            }
            if (uri.startsWith("browser-https")) {
                ALog.println(
                    Log.DEBUG,
                    javaClass.canonicalName ?: javaClass.simpleName,
                    "Navigate to ${request.url}"
                )
                URLLauncher.launchUrl(context, Uri.parse(uri.removePrefix("browser-")))
                return true
            }
            // Any other URL gets the default WebView handling.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }


    init {
        clipChildren = false
        clipToPadding = false
        // Inflating with attach set to true adds the layout to this view. This must happen before
        // findViewById, and configureWebView must come after webView is assigned.
        LayoutInflater.from(context).inflate(R.layout.view_web_app, this, true)
        webView = findViewById(R.id.webView)
        configureWebView()
        MainComponent.daggerApp.inject(this)
    }

    private fun configureWebView() {
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every emitted value reloads a page, even if it repeats the last one. The job runs in
        // PlayerScope rather than a view-bound scope.
        internetMonitor = networkState.hasInternetConnectivityFlow.onEach {
            if (it) {
                handleTransitionToOnline()
            } else {
                handleTransitionToOffline()
            }
        }.launchIn(PlayerScope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        internetMonitor = null
    }

    /**
     * loadUrl is called on the main thread because the flow is collected in PlayerScope, whose
     * dispatcher may differ.
     */
    private suspend fun handleTransitionToOnline() {
        withContext(Dispatchers.Main) {
            webView.loadUrl(MAIN_URL)
        }
    }

    private suspend fun handleTransitionToOffline() {
        withContext(Dispatchers.Main) {
            webView.loadUrl(OFFLINE_URL)
        }
    }
}
