/*
 * A property delegate that hands out one shared coroutine scope on the Default dispatcher with a
 * SupervisorJob, so a failing child does not cancel its siblings. Closing the scope cancels all
 * its coroutines.
 */
package app.tallelor.ui.scope

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A compute scope can be used for any generic computations.
 */
class ComputeScope : ReadOnlyProperty<Any?, CoroutineScope> {

    /**
     * Created once per ComputeScope; every delegated property that reads it gets this same scope.
     */
    val computeScope: CoroutineScope =
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): CoroutineScope = computeScope

    class CloseableCoroutineScope(context: CoroutineContext) : Closeable,
        CoroutineScope {
        override val coroutineContext: CoroutineContext = context

        override fun close() {
            // Cancels the SupervisorJob in the context, so coroutines started in this scope
            // afterwards are cancelled at once.
            coroutineContext.cancel()
        }
    }
}
