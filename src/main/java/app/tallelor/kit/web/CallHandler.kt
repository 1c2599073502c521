/*
 * A coroutine scope that exposes a message service and the current JavaScript evaluator, both as a
 * state flow and directly, and registers or deregisters pending calls by UUID.
 */
package app.tallelor.kit.web

import app.tallelor.kit.messaging.MessageService
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface CallHandler : CoroutineScope {
    val messageService: MessageService
    val evaluatorObservable: StateFlow<JavaScriptEvaluator?>
    val evaluator: JavaScriptEvaluator?

    fun registerJSCall(result: JSCallResultImpl<*>): UUID

    @Throws(WebInterfaceCallIdentifierNotFoundException::class)
    fun deregisterJSCall(id: UUID)
}
