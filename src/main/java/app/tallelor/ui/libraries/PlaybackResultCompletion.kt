package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Only the first invocation takes effect; later complete calls are ignored.
 */
class PlaybackResultCompletion(
    private val deferred: CompletableDeferred<Any>,
    private val result: JSCallResult<*>
): (Any) -> Unit {
    // Completes with the whole call result, not with the delivered value.
    override fun invoke(it: Any) {
        deferred.complete(result)
    }
}
