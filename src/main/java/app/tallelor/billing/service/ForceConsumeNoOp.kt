/*
 * Suspend action that does nothing when invoked and ignores the CoroutineContext it receives.
 */
package app.tallelor.billing.service

import kotlin.coroutines.CoroutineContext

internal class ForceConsumeNoOp : suspend (CoroutineContext) -> Unit {

    override suspend fun invoke(context: CoroutineContext) {
        // No OP
    }
}
