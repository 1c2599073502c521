/*
 * Suspendable action that ignores its coroutine context and calls createProject on the given view
 * model.
 */
package app.tallelor.atd.viewModel

import kotlin.coroutines.CoroutineContext

internal class OpenProjectAction(private val viewModel: ATDStatusViewModel) {
    suspend operator fun invoke(context: CoroutineContext) {
        viewModel.createProject()
    }
}
