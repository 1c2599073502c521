package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import kotlinx.coroutines.CompletableDeferred

/** Completes the pending deferred with the call result once the startLooping call has finished. */
internal class StartLoopingCompletion(
    private val deferred: CompletableDeferred<JSCallResult<Unit>>,
    private val result: JSCallResult<Unit>,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // The argument is ignored; completes with the stored result, and repeated calls change
        // nothing.
        deferred.complete(result)
    }
}
