/*
 * Exercises WebInterface's call path without a WebView. Page, set as the JavaScript evaluator,
 * parses each executeTarget script and answers through the same callbacks a page would use. onMain
 * runs each call on Dispatchers.Main and pumps Robolectric's main looper until the call completes.
 * The test covers a decoded success, an unknown target failing at once, and an unanswered call
 * timing out.
 */
package app.tallelor.kit.web

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import app.tallelor.kit.fake
import app.tallelor.kit.model.StreamedPlaylistResult
import app.tallelor.kit.util.ALog
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The JavaScript bridge's call path, with a page double answering in place of the web page. */
@RunWith(RobolectricTestRunner::class)
class WebInterfaceTest {
    /** Answers executeTarget calls like the hybrid page: known targets reply later, others fail at once. */
    private class Page(val targets: Map<String, (String) -> String?>) : JavaScriptEvaluator {
        /**
         * Each parsed call, recorded as target(params) in order.
         */
        val calls = mutableListOf<String>()
        override val isReadyFlow = MutableStateFlow(true)
        /**
         * Throws, so any use of the WebView fails the test.
         */
        override val webView: WebView get() = throw UnsupportedOperationException()
        override var webInterfaceJavaScriptCallback: ((String, String, Boolean) -> Unit)? = null
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            // Pulls the request id, the target and the raw parameter list out of the script; the
            // !! fails on any other script.
            val (id, target, params) = Regex("""executeTarget\("(.*?)","(.*?)",\[(.*)]\)""").find(script)!!.destructured
            calls += "$target($params)"
            // An unknown target gets an immediate quoted string made of the TargetUndefined
            // ordinal and a message.
            val handler = targets[target] ?: return resultCallback!!.onReceiveValue("\"${ErrorStatus.TargetUndefined.ordinal}:$target is undefined\"")
            resultCallback!!.onReceiveValue("null")
            // A known target first gets null, then its handler's answer through the interface
            // callback under the same request id; a null answer sends nothing.
            handler(params)?.let { webInterfaceJavaScriptCallback!!(id, it, true) }
        }
        override fun loadHybridApplication(javascriptDelegate: Any, url: String) {}
        override fun handleResult(requestID: String, result: String, isSuccess: Boolean) {}
        override fun reload() {}
        override fun reset() {}
        override fun close() {}
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        val result = GlobalScope.async(Dispatchers.Main, block = block)
        val end = System.currentTimeMillis() + 10000
        // Idles the main looper 50 ms at a time so the Main-dispatched block can run, and fails
        // with "stuck" after 10 s.
        while (!result.isCompleted) { check(System.currentTimeMillis() < end) { "stuck" }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
        // The deferred is already complete, so this returns at once.
        return runBlocking { result.await() }
    }

    @Test
    fun callsResolveFromThePageFailOnUnknownTargetsAndTimeOut() {
        ALog.setTestMode()
        val web = WebInterface(fake()).apply { messageService = fake() }
        val page = Page(mapOf(
            "getPlaylists" to { _ -> """{"playlists":[{"id":"p1","name":"Road trip"}],"nextUrl":"next"}""" },
            "silent" to { _ -> null }))
        web.setJavaScriptEvaluator(page)

        val result = onMain { web.coCall<StreamedPlaylistResult>(web, "getPlaylists", arrayOf("", 25)) }.getOrThrow()
        assertEquals("Road trip", result.playlists.single().name)
        assertEquals("getPlaylists(\"\",25)", page.calls.single())

        assertTrue(onMain { web.coCall<Unit>(web, "logIn", arrayOf()) }.isFailure)

        // silent's handler returns null, so only the 200 ms timeout ends this call.
        val silent = onMain { web.buildCall<Unit>("silent").timeout(200).execute(web, Unit::class).suspend() }
        assertEquals("timeout:The request has timed out", silent.exceptionOrNull()!!.message)
        web.close()
    }
}
