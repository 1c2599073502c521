package app.tallelor.kit.web

import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.Optional

/**
 * Handles issue of isolated WebViews
 */
interface JavaScriptEvaluatorProvider {
    /**
     * Handles reset logic
     *
     * @param key Needed to avoid collision issues with several WebView instances
     */
    suspend fun resetJavaScriptEvaluator(key: String)

    /**
     * Chooses between reset and creation logic, returns a weak reference
     *
     * @param key Needed to avoid collision issues with several WebView instances
     */
    fun requestJavaScriptEvaluator(key: String, mainUrl: String): Observable<Optional<WeakReference<JavaScriptEvaluator>>>
}
