/*
 * Collector adapter that turns each Long into a String with
 * SettingsDebugViewModel.formatReinforcerDelay before passing it downstream.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlinx.coroutines.flow.FlowCollector

internal class CreateJobsMappedCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        collector.emit(SettingsDebugViewModel.formatReinforcerDelay(value))
    }

}
