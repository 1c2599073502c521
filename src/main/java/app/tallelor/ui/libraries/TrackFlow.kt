/*
 * Each collect re-collects the source and emits the fixed track once per source value, whatever
 * that value is.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.resources.URID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrackFlow(
    private val source: Flow<*>,
    private val track: URID
) : Flow<URID> {
    override suspend fun collect(collector: FlowCollector<URID>) = source.collect(TrackCollector(collector, track))
}
