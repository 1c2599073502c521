package app.tallelor.kit.web

import android.webkit.ValueCallback
import android.webkit.WebView

import kotlinx.coroutines.flow.StateFlow

/**
 * Provides the functionality to evaluate JavaScript in an isolated WebView and host Native-JavaScript-
 * Bridges
 */
interface JavaScriptEvaluator: AutoCloseable {
    /**
     * Emits when the JavaScript evaluator is ready to execute code or throw an error, if the source
     * has denied access.
     */
    val isReadyFlow: StateFlow<Boolean>

    /**
     * The WebView the JavaScript is evaluated in.
     */
    val webView: WebView

    /**
     * A callback for the results of [JavaScript WebInterface][WebInterface] calls. It's important to
     * pass along that information, as the function and its result are matched by their generated UUID.
     * Invoked by an [WebInterface] instance.
     *
     * @throws WebInterfaceCallIdentifierNotFoundException
     * @throws WebInterfaceTargetFormatInvalidException
     */
    var webInterfaceJavaScriptCallback: ((requestID: String, result: String, isSuccess: Boolean) -> Unit)?

    /**
     * @param javascriptDelegate An instance of the class [WebInterface] that implements
     * WebInterface.Delegate.
     * @note Must invoke [WebInterface.setJavaScriptEvaluator] once ready to exchange arguments and
     * callbacks.
     */
    fun loadHybridApplication(javascriptDelegate: Any, url: String)

    /**
     * @param script A JavaScript String containing a single or multiple expressions.
     * @param resultCallback The resulting string of the last expression. Null is returned for undefined results.
     * @throws WebInterfaceEvaluatorMissingException
     */
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?)

    /**
     * Handles results of [JavaScript WebInterface][WebInterface] calls.
     *
     * @param requestID The call's request identifier passed to the destination function, as found in
     * its callback.
     * @param result A JSON-formatted string.
     * @param isSuccess true for a success handler callback, false for a failure handler callback.
     * @throws WebInterfaceCallIdentifierNotFoundException
     * @throws WebInterfaceTargetFormatInvalidException
     */
    fun handleResult(requestID: String, result: String, isSuccess: Boolean)

    /**
     * Calls [WebView.reload].
     */
    fun reload()

    /**
     * Resets the evaluator.
     */
    fun reset()

    /**
     * Empty companion object. It lets other files declare extensions on
     * JavaScriptEvaluator.Companion and call them as JavaScriptEvaluator.name(...), for example a
     * factory, without an instance. Removing it would break any such extension.
     */
    companion object
}
