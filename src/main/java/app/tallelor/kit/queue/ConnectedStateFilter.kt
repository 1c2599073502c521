/*
 * Wraps a downstream collector so that only CONNECTED library states reach it.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.flow.FlowCollector

/** Forward only [Library.State.CONNECTED] states to [collector] */
class ConnectedStateFilter<T>(private val collector: FlowCollector<T>): FlowCollector<T>
{
    override suspend fun emit(value: T)
    {
        // Each value must be a Library.State; any other state is dropped without emitting.
        if (value as Library.State == Library.State.CONNECTED)
            collector.emit(value)
    }
}
