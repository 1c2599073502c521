/*
 * Wraps a CompletableDeferred's complete method as a one-argument function, so the deferred can be
 * passed wherever a (value) -> Unit callback is expected.
 */
package app.tallelor.atd.viewModel

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.AdaptedFunctionReference

import kotlinx.coroutines.CompletableDeferred

class ATDStatusViewModelDeferredComplete(
    receiver: Any?,
) : AdaptedFunctionReference(
    1,
    receiver,
    CompletableDeferred::class.java,
    "complete",
    "complete(Ljava/lang/Object;)Z",
    8,
),
    Function1<Any?, Unit> {
    /**
     * Drops complete's Boolean result; after the first call, later values are ignored.
     */
    override fun invoke(p1: Any?) {
        (this.receiver as CompletableDeferred<Any?>).complete(p1)
    }
}
