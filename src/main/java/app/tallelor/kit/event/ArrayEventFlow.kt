/*
 * Broadcasts array changes as a shared flow of events. Each collector first gets a Begin event
 * from the provider, then the changes emitted after it subscribed. The next* methods build and
 * emit nothing while no one collects.
 */
package app.tallelor.kit.event

import android.util.Log
import app.tallelor.kit.util.aLogPrintln
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart

class ArrayEventFlow<E> {
    /**
     * With default settings there is no replay or buffer, so each emit suspends until every
     * current collector has taken the event.
     */
    private val _flow = MutableSharedFlow<ArrayEvent<E>>()

    private val hasSubscribers: Boolean
        get() = _flow.subscriptionCount.value > 0

    fun asSharedFlow(beginEventProvider: suspend () -> ArrayBeginEvent<E>): Flow<ArrayEvent<E>> {
        return _flow
            .asSharedFlow()
            .onStart {
                // Runs again for each collector, so each one starts from a list taken when it
                // subscribed.
                val nextBeginEvent = beginEventProvider()
                this.aLogPrintln(Log.DEBUG) { "nextBeginEvent ${nextBeginEvent.elements.size}" }
                emit(nextBeginEvent)
            }
    }

    /**
     * 配列に変更を通知する必要がある場合のみ、[block] の中を実行します。
     */
    private suspend fun exec(block: suspend () -> Unit) {
        // The subscriber count is read on every call; with zero collectors the block is skipped,
        // so no event object is even created.
        if (hasSubscribers) block()
    }

    suspend fun nextInsertEvent(index: Int, e: E) {
        exec {
            aLogPrintln(Log.DEBUG) { "nextInsertEvent $index $e" }
            _flow.emit(ArrayInsertedEvent(index, e))
        }
    }

    suspend fun nextInsertedManyEvent(index: Int, items: List<E>) {
        exec {
            aLogPrintln(Log.DEBUG) { "nextInsertedManyEvent $index ${items.size}" }
            _flow.emit(ArrayInsertedManyEvent(index, items))
        }
    }

    suspend fun nextRemovedEvent(index: Int, item: E) {
        exec {
            aLogPrintln(Log.DEBUG) { "nextRemovedEvent $index" }
            _flow.emit(ArrayRemovedEvent(index, item))
        }
    }

    suspend fun nextRemovedManyEvent(indices: Collection<Pair<Int, E>>) {
        exec {
            aLogPrintln(Log.DEBUG) { "nextRemovedManyEvent $indices" }
            // Each pair becomes one removal event with its index and removed element, in the
            // collection's iteration order.
            val array = indices.map { ArrayRemovedEvent(it.first, it.second) }
            _flow.emit(ArrayRemovedManyEvent(array))
        }
    }

    suspend fun nextMoveEvent(from: Int, to: Int) {
        exec {
            aLogPrintln(Log.DEBUG) { "nextMoveEvent $from $to" }
            _flow.emit(ArrayMoveEvent(from, to))
        }
    }
}
