package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import kotlinx.coroutines.CompletableDeferred

/** Completes the pending deferred with the call result once the seek call has finished. */
internal class SeekToCompletion(
    private val deferred: CompletableDeferred<JSCallResult<Unit>>,
    private val result: JSCallResult<Unit>,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Ignores its argument and completes with the stored result; repeated calls change
        // nothing.
        deferred.complete(result)
    }
}
