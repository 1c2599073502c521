package app.tallelor.ui.scope

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A view scope is for work that touches views, so it runs on the main thread.
 */
class ViewScope : ReadOnlyProperty<Any?, CoroutineScope> {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val viewScope: CoroutineScope =
        ComputeScope.CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Every delegated property receives this same scope instance.
     */
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): CoroutineScope = viewScope
}
