/*
 * Tests a streaming bridge against a JavaScript evaluator that a test provider hosts in a
 * Robolectric WebView. The Host publishes each evaluator it builds on a BehaviorSubject and keeps
 * every WebView, so a reset adds a WebView and moves the bridge to it. The test plays the page's
 * side by calling the interface object the evaluator registered in the WebView and by completing
 * evaluated scripts through handleResult. Checks read the shadow's last loaded URL and last
 * evaluated script.
 */
package app.tallelor.ui.web

import android.content.Context
import android.webkit.WebView
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.JavaScriptEvaluatorProvider
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.libraries.AppleMusicJavascriptBridge
import app.tallelor.ui.waitUntil
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Optional
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JavaScriptEvaluatorHostTest {
    private val ui = UiTestComponent()

    /** Hosts one WebView evaluator, as MainApplication does per key; its reset builds a new one. */
    private inner class Host : JavaScriptEvaluatorProvider {
        // Kept in creation order, so index 1 is the WebView made by the second reset.
        val webViews = mutableListOf<WebView>()
        // A BehaviorSubject replays the latest evaluator, so a request made after a reset still
        // receives it.
        val evaluators = BehaviorSubject.create<JavaScriptEvaluator>()
        // The key and URL are ignored; every published evaluator is wrapped as an Optional of a
        // WeakReference.
        override fun requestJavaScriptEvaluator(key: String, mainUrl: String) = evaluators.map { Optional.of(WeakReference(it)) }
        override suspend fun resetJavaScriptEvaluator(key: String) {
            val webView = WebView(ui.application).also { webViews += it }
            // The reset callback given to the evaluator calls back into this host, so resetting
            // the evaluator builds a new WebView; runBlocking bridges into the suspending reset.
            evaluators.onNext(JavaScriptEvaluator.fromWebView(webView) { runBlocking { resetJavaScriptEvaluator(key) } })
        }
    }

    /** The page's side of the bridge: the object the evaluator registered in the WebView. */
    private fun page(webView: WebView) = shadowOf(webView).getJavascriptInterface("app_tallelor_kit_web_WebInterface") as JavaScriptEvaluator

    /** A streaming bridge runs its hybrid page in the hosted WebView, calls it, and moves to a new WebView on reset. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun bridgeRunsInTheHostedWebView() {
        // One evaluator is published before the bridge requests it.
        val host = Host().apply { runBlocking { resetJavaScriptEvaluator("appleMusic") } }
        ui.webManager.setJavaScriptEvaluatorProvider(host)
        val bridge = AppleMusicJavascriptBridge(
            ui.webManager.requestJavascriptEvaluator("appleMusic", "unused"),
            ui.application.getSharedPreferences("bridge", Context.MODE_PRIVATE), ui.kit.daggerKit, ui.kit.analytics,
        )
        runBlocking { bridge.connect() }
        // single() fails if connecting created any further WebView.
        val webView = host.webViews.single()
        waitUntil { shadowOf(webView).lastLoadedUrl == bridge.mainUrl }
        // The bridge's delegate must be the object registered in the WebView under the name
        // Tallelor.
        assertSame(bridge.javascriptDelegate, shadowOf(webView).getJavascriptInterface("Tallelor"))

        // Started before the page reports ready, so the call has to wait for that report.
        val authorized = GlobalScope.async(Dispatchers.Main) { bridge.isAuthorized() }
        page(webView).javaClass.getMethod("pageLoadedAndReady").invoke(page(webView))
        waitUntil { shadowOf(webView).lastEvaluatedJavascript?.contains("engine.auth.isAuthorized") == true }
        // Takes the first quoted argument of executeTarget(...) in the last script as the call id,
        // e.g. executeTarget("abc", ...) gives abc.
        val id = Regex("""executeTarget\("(.*?)"""").find(shadowOf(webView).lastEvaluatedJavascript)!!.groupValues[1]
        // The evaluate callback only completes the script run; the call's value arrives separately
        // through handleResult with the same id.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        page(webView).handleResult(id, "true", true)
        waitUntil { authorized.isCompleted }
        // The awaited value is a Result, so getOrThrow rethrows a failed call.
        assertEquals(true, runBlocking { authorized.await() }.getOrThrow())

        // a reload or a new load of the page waits for the page to report ready again
        bridge.reloadJavaScriptEvaluator()
        // Reloading clears the ready state until the page reports ready again.
        assertEquals(false, page(webView).isReadyFlow.value)
        page(webView).javaClass.getMethod("pageLoadedAndReady").invoke(page(webView))
        page(webView).loadHybridApplication(bridge.javascriptDelegate, bridge.mainUrl)
        // A new load clears readiness even right after the ready call above.
        assertEquals(false, page(webView).isReadyFlow.value)

        page(webView).reset()
        // The reset reaches the Host through its callback, which builds a second WebView, and the
        // bridge loads its page there.
        waitUntil { host.webViews.size == 2 && shadowOf(host.webViews[1]).lastLoadedUrl == bridge.mainUrl }
        runBlocking { bridge.disconnect() }
    }
}
