/*
 * Lazy Long-to-String flow: each collect wraps the downstream collector and collects the source,
 * formatting values as they arrive.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CreateJobsMappedFlow(private val flow: Flow<Long>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CreateJobsMappedCollector(collector))
    }

}
