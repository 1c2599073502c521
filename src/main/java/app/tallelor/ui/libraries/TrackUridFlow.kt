/*
 * Wraps any flow as a URID flow; each collect re-collects the source through a TrackUridCollector
 * built around the downstream collector.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.resources.URID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<*>.trackUridFlow() = TrackUridFlow(this)

internal class TrackUridFlow(private val source: Flow<*>) : Flow<URID> {
    override suspend fun collect(collector: FlowCollector<URID>) = source.collect(TrackUridCollector(collector))
}
