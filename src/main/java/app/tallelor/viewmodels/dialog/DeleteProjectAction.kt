/*
 * Suspending action that ignores its CoroutineContext and calls deleteProjectConfirmed on the
 * stored model.
 */
package app.tallelor.viewmodels.dialog

import kotlin.coroutines.CoroutineContext

internal class DeleteProjectAction(
  private val model: ProjectInfoViewModel,
) : suspend (CoroutineContext) -> Unit {
  override suspend operator fun invoke(context: CoroutineContext) {
    model.deleteProjectConfirmed()
  }
}
