/*
 * Base for singleton coroutine scopes, where each subclass only picks a dispatcher. The scope's
 * context pairs that dispatcher with a SupervisorJob, so one failing child does not cancel its
 * siblings or the scope.
 */
package app.tallelor.kit.scope

import android.util.Log
import app.tallelor.kit.util.ALog
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class GlobalCoroutineScope(
  protected val defaultDispatcher: CoroutineDispatcher,
) : CoroutineScope {
  val supervisor: CompletableJob = SupervisorJob()
  /**
   * This handler is not part of coroutineContext, so it only runs for coroutines whose launch adds
   * it explicitly.
   */
  val exceptionHandler = CoroutineExceptionHandler { context, t ->
    ALog.println(
      Log.ERROR,
      javaClass.canonicalName ?: javaClass.simpleName,
      "Exception thrown in child coroutine\n${Log.getStackTraceString(t)}",
    )
    // After logging, a subclass returning true swallows the error; the default false rethrows it.
    val errorHandled = onExceptionThrown(context, t)
    if (!errorHandled) throw t
  }
  override val coroutineContext: CoroutineContext = supervisor + defaultDispatcher

  protected open fun onExceptionThrown(
    coroutineContext: CoroutineContext,
    throwable: Throwable,
  ) = false
}
