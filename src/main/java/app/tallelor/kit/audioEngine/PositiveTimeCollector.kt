/*
 * Wraps a downstream collector and forwards only times above zero. PositiveTimeFlow builds its
 * filtering on this.
 */
package app.tallelor.kit.audioEngine

import kotlinx.coroutines.flow.FlowCollector

// Single responsibility: Filters duration flow to values > 0.
internal class PositiveTimeCollector(private val collector: FlowCollector<Time>) : FlowCollector<
        Time> {
    override suspend fun emit(value: Time) {
        // Values equal to Time(0L), or less than it, are dropped instead of emitted.
        if (value > Time(0L)) {
            collector.emit(value)
        }
    }
}
