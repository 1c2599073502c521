/*
 * A base for web sign-in flows that enables what the page needs on the dialog's web view and lets
 * the back button move through the page history.
 */
package app.tallelor.ui.utils

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView

import app.tallelor.kit.util.getWeakRef

import java.lang.ref.WeakReference

/**
 * Runs a streaming service's web sign-in inside the sign-in dialog's web view.
 */
abstract class WebLoginManager {
    /**
     * The dialog's title.
     */
    abstract val localizedTitle: String

    /**
     * Set only by setup, and null before it is called.
     */
    private var webViewRef: WeakReference<WebView>? = null

    protected val webView: WebView? get() = webViewRef?.get()

    /**
     * The web view is held weakly, so the manager never keeps the dialog's views alive.
     * Subclasses load their sign-in page after calling this.
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun setup(webView: WebView, container: ViewGroup) {
        // setup must run before webView or onBackButtonPressed returns anything useful.
        webViewRef = webView.getWeakRef()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    /**
     * Back steps through the sign-in pages first; true when the web view took the press.
     */
    open fun onBackButtonPressed(): Boolean {
        // Once the web view has been collected, or before setup has run, this returns false so the
        // dialog handles the back press itself.
        val webView = webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }
}
