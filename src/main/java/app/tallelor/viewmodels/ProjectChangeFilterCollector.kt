/*
 * Forwards each Time to the wrapped collector except Time(-1); ProjectChangeFilterFlow wraps
 * upstream collection with it.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.flow.FlowCollector

class ProjectChangeFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Time != Time(-1)) collector.emit(value)
    }
}
