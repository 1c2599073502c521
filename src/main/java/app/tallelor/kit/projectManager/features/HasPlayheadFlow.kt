/*
 * Wraps a nullable-time flow so that, for each upstream value, the collector receives whether a
 * playhead time is present. The mapping starts only when collect is called.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasPlayheadFlow(
    private val flow: Flow<Time?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(HasPlayheadCollector(collector))
    }
}
