/*
 * A no-argument function that asks the given RecursiveCallOptimizer to run when invoked, so the
 * refresh button and other callers share one trigger.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.util.RecursiveCallOptimizer

/**
 * Adapts the list's update trigger to the app bar's refresh button.
 */
class ProjectsAppBarCallback2(
    val trigger: RecursiveCallOptimizer
) : () -> Unit {
    override fun invoke(): Unit = trigger.requestExecution()
}
