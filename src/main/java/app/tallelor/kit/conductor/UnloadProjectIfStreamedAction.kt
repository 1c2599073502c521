/*
 * Suspend invoke that takes a coroutine context and performs no work.
 */
package app.tallelor.kit.conductor

import kotlin.coroutines.CoroutineContext

internal class UnloadProjectIfStreamedAction {

  suspend operator fun invoke(context: CoroutineContext) {
    // Do nothing.
  }

}
