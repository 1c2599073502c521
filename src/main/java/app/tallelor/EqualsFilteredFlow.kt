package app.tallelor

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Library state flow filtered to values equal to a target.
 */
private class EqualsFilteredFlow(
    private val flow: Flow<Library.State>,
    private val value: Library.State
) : Flow<Library.State> {
    /**
     * Values not equal to the target are dropped; every match, repeats included, is emitted in
     * order.
     */
    override suspend fun collect(collector: FlowCollector<Library.State>) {
        flow.collect {
            if (it == value) {
                collector.emit(it)
            }
        }
    }
}
