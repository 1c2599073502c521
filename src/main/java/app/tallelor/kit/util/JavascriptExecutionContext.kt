package app.tallelor.kit.util

import android.webkit.WebView

import java.lang.ref.WeakReference

/** Gives access to the web view that executes the JavaScript. */
internal interface JavascriptExecutionContext {
    /**
     * Held weakly, so the view may already be gone when read.
     */
    val webView: WeakReference<WebView?>
}
