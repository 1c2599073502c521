/*
 * Builds a JavaScriptEvaluator on top of a given WebView, with a two-way bridge between Kotlin and
 * the page's scripts. The object registers itself as a JavaScript interface when it is created.
 * loadHybridApplication then installs a client that serves bundled assets and resources, a chrome
 * client that grants permissions only to that asset origin, and the "Tallelor" delegate, before it
 * configures the WebView and loads the URL. isReadyFlow stays false until the page calls
 * pageLoadedAndReady, and reload sets it back to false. Results the page sends through
 * handleResult go to webInterfaceJavaScriptCallback, and close removes the bridge.
 */
package app.tallelor.ui.web

import android.annotation.SuppressLint
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import app.tallelor.kit.web.JavaScriptEvaluator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Suppress("detekt.NoNameShadowing")
fun JavaScriptEvaluator.Companion.fromWebView(
    webView: WebView,
    resetTrigger: (() -> Unit)? = null,
): JavaScriptEvaluator =
    object : JavaScriptEvaluator {
        // Called with the request id, the result text and the success flag. While this is null,
        // results from the page are dropped.
        override var webInterfaceJavaScriptCallback: ((String, String, Boolean) -> Unit)? = null
        private val isReadyMutableFlow = MutableStateFlow(false)
        override val isReadyFlow: StateFlow<Boolean>
            get() = isReadyMutableFlow.asStateFlow()

        init {
            // Page scripts reach handleResult and pageLoadedAndReady through
            // window.app_tallelor_kit_web_WebInterface. Only methods marked @JavascriptInterface
            // are visible there.
            webView.addJavascriptInterface(this, "app_tallelor_kit_web_WebInterface")
        }

        // Inside the object, webView resolves to the fromWebView parameter, so this getter returns
        // the WebView that was passed in rather than calling itself.
        override val webView: WebView
            get() = webView

        override fun reset() {
            // Does nothing when fromWebView got no resetTrigger.
            resetTrigger?.invoke()
        }

        override fun reload() {
            // The reloaded page reports again through pageLoadedAndReady when it is ready.
            isReadyMutableFlow.value = false
            webView.reload()
        }

        override fun loadHybridApplication(
            javascriptDelegate: Any,
            url: String,
        ) {
            val assetLoader =
                WebViewAssetLoader
                    .Builder()
                    .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(webView.context))
                    .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(webView.context))
                    .build()

            webView.webViewClient =
                object : WebViewClient() {
                    override fun shouldInterceptRequest(
                        view: WebView,
                        request: WebResourceRequest,
                    ): WebResourceResponse? {
                        // Returns null for URLs outside /assets/ and /res/, and the WebView then
                        // loads those itself.
                        val response = assetLoader.shouldInterceptRequest(request.url)
                        if (response != null) {
                            // The match ignores case, so ".../main.JS" is caught. So is any URL
                            // whose last two characters are "js".
                            if (request.url.toString().endsWith("js", true)) {
                                // set javascript mime type, otherwise JS files won't work
                                response.mimeType = "text/javascript"
                            }
                        }

                        return response
                    }
                }

            webView.webChromeClient =
                object : WebChromeClient() {
                    override fun onPermissionRequest(request: PermissionRequest) {
                        // Grant every resource requested by the bundled application
                        val origin = request.origin
                        if (origin.scheme == "https" && origin.host == WebViewAssetLoader.DEFAULT_DOMAIN) {
                            request.grant(request.resources)
                        } else {
                            request.deny()
                        }
                    }

                    private fun ConsoleMessage.formatMessage(): String {
                        val sourceID = sourceId().removePrefix("https://appassets.androidplatform.net/")
                        return "$sourceID:${lineNumber()}\n\t${message()}"
                    }

                    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                        // Returning false leaves the message to the WebView's default console
                        // handling.
                        return false
                    }
                }

            // The delegate is exposed to page scripts as "Tallelor" and is registered before the
            // page loads.
            webView.addJavascriptInterface(javascriptDelegate, "Tallelor")

            // This evaluator's reload, so readiness waits for the new page too.
            reload()
            // The settings must be applied before loadUrl so that the first page already runs with
            // JavaScript and DOM storage enabled.
            webView.configureWebView()
            webView.loadUrl(url)
        }

        override fun evaluateJavascript(
            script: String,
            resultCallback: ValueCallback<String>?,
        ) {
            webView.evaluateJavascript(script, resultCallback)
        }

        // WebView calls bridge methods on its own background thread, so the callback does not run
        // on the main thread.
        @JavascriptInterface
        override fun handleResult(
            requestID: String,
            result: String,
            isSuccess: Boolean,
        ) {
            webInterfaceJavaScriptCallback?.invoke(requestID, result, isSuccess)
        }

        @JavascriptInterface
        fun pageLoadedAndReady() {
            // reload and loadHybridApplication set this back to false until the page reports again.
            isReadyMutableFlow.value = true
        }

        override fun close() {
            // This removes only the bridge added in init. The "Tallelor" delegate stays registered.
            webView.removeJavascriptInterface("app_tallelor_kit_web_WebInterface")
        }

        @SuppressLint("SetJavaScriptEnabled")
        private fun WebView.configureWebView() {
            // Each load skips the HTTP cache, so every page load fetches assets again.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setSupportMultipleWindows(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.javaScriptEnabled = true
            // Together with multiple-window support, this lets scripts open windows without a user
            // gesture.
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowFileAccess = true
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            // Media may autoplay without a user tap.
            settings.mediaPlaybackRequiresUserGesture = false
        }
    }
