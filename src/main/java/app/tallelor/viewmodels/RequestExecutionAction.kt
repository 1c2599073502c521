/*
 * Wraps an optimizer as a no-argument function. Invoking it, or calling execute directly, requests
 * one execution from that optimizer.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.util.NormalRecursiveCallOptimizer

internal class RequestExecutionAction(
    val optimizer: NormalRecursiveCallOptimizer
) : () -> Unit {

    override operator fun invoke() {
        execute()
    }

    /**
     * Requests an execution from [optimizer].
     */
    fun execute() {
        optimizer.requestExecution()
    }
}
