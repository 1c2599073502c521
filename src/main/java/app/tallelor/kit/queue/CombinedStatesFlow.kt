package app.tallelor.kit.queue

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/** Combine multiple state flows into a flow of arrays holding their latest values */
class CombinedStatesFlow(private val flowArray: Array<Flow<Library.State>>): Flow<Array<Library.State>>
{
    override suspend fun collect(collector: FlowCollector<Array<Library.State>>)
    {
        // Nothing is emitted until every flow has emitted once; array slots follow flowArray
        // order.
        combine(*flowArray) { it }.collect(collector)
    }
}
