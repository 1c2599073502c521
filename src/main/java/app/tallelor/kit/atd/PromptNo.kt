/*
 * Callback that ignores its coroutine context and reports false to the stored result function.
 */
package app.tallelor.kit.atd

import kotlin.coroutines.CoroutineContext

internal class PromptNo(
  private val result: (isStart: Boolean) -> Unit
) : suspend (CoroutineContext) -> Unit {
  override suspend operator fun invoke(context: CoroutineContext): Unit = this.result.invoke(false)
}
