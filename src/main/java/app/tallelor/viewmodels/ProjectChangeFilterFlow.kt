package app.tallelor.viewmodels

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Simple Flow that filters the Flow from `upstream` to remove "-1" time position from the emitted flow.
 */
class ProjectChangeFilterFlow(private val upstream: Flow<Time>) : Flow<Time> {
    /**
     * Each collect wraps the given collector and collects upstream again, so every collector is
     * filtered separately.
     */
    override suspend fun collect(collector: FlowCollector<Time>) {
        upstream.collect(ProjectChangeFilterCollector(collector))
    }
}
