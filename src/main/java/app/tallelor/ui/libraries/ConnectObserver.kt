/*
 * Builds a callback that gives the bridge's web interface the evaluator from an optional weak
 * reference, passing null if that reference was cleared.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.util.tryGet
import app.tallelor.kit.web.JavaScriptEvaluator
import java.lang.ref.WeakReference
import java.util.Optional

internal fun ConnectObserver(bridge: StreamingServiceJavascriptBridge): (Optional<WeakReference<JavaScriptEvaluator>>) -> Unit =
    { weakReference ->
        bridge.webInterface.setJavaScriptEvaluator(weakReference.tryGet()?.get())
    }
