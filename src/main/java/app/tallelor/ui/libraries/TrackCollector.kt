package app.tallelor.ui.libraries

import app.tallelor.kit.resources.URID
import kotlinx.coroutines.flow.FlowCollector

// Ignores the incoming value and emits the track it was created for.
internal class TrackCollector(
    private val collector: FlowCollector<URID>,
    private val track: URID
) : FlowCollector<Any?> {
    /**
     * Emits once per upstream value, so repeated values repeat track; nothing is deduplicated.
     */
    override suspend fun emit(value: Any?) = collector.emit(track)
}
