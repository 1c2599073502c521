/*
 * Keeps an ordered list of elements and publishes each change to it as an event on an
 * ArrayEventFlow. Every mutator switches to the one dispatcher with withContext, changes the
 * private list and then emits the matching insert, remove or move event. The default dispatcher
 * runs one task at a time, so list changes and their events happen in a fixed order. getAll reads
 * a copy of the list on that same dispatcher.
 */
package app.tallelor.kit.util.kotlinFlow

import app.tallelor.kit.event.ArrayBeginEvent
import app.tallelor.kit.event.ArrayEvent
import app.tallelor.kit.event.ArrayEventFlow
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class MutableFlowArray<E>(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
) : CoroutineScope {
    /**
     * The scope's context holds only the dispatcher and no Job.
     */
    override val coroutineContext: CoroutineContext get() = dispatcher
    private val mutatorScope = CoroutineScope(dispatcher)

    private val internalElements: MutableList<E> = mutableListOf()
    private val _eventFlow = ArrayEventFlow<E>()

    // Each collector starts with a snapshot of the current elements.
    val eventFlow: Flow<ArrayEvent<E>>
        get() = _eventFlow.asSharedFlow {
            val allItems = getAll()
            ArrayBeginEvent(allItems)
        }

    suspend fun add(index: Int, element: E): Unit = withContext(mutatorScope.coroutineContext) {
        internalElements.add(index, element)
        _eventFlow.nextInsertEvent(index, element)
    }

    suspend fun add(element: E): Unit = withContext(mutatorScope.coroutineContext) {
        // Appends by delegating with the current size as the index; the nested withContext reuses
        // the same dispatcher.
        val index = internalElements.size
        add(index, element)
    }

    suspend fun addAll(index: Int, newElements: List<E>): Unit = withContext(mutatorScope.coroutineContext) {
        internalElements.addAll(index, newElements)
        _eventFlow.nextInsertedManyEvent(index, newElements)
    }

    suspend fun addAll(newElements: List<E>): Unit = withContext(mutatorScope.coroutineContext) {
        // The index is the size before the insert, so appending [x, y] to three elements reports
        // index 3.
        val index = internalElements.size
        internalElements.addAll(index, newElements)
        _eventFlow.nextInsertedManyEvent(index, newElements)
    }

    suspend fun remove(element: E): Unit = withContext(mutatorScope.coroutineContext) {
        val index = internalElements.indexOf(element)
        // An element not in the array leaves it unchanged, with no event.
        if (index < 0) return@withContext
        internalElements.removeAt(index)
        _eventFlow.nextRemovedEvent(index, element)
    }

    suspend fun removeAll(elements: List<E>): Unit = withContext(mutatorScope.coroutineContext) {
        // Indices are looked up before anything is removed, so they are positions in the old list;
        // removing [c, a] from [a, b, c] reports (0, a) then (2, c).
        val removedItems = elements.map { element ->
            val index = internalElements.indexOf(element)
            Pair(index, element)
        }.sortedBy { it.first }
        internalElements.removeAll(elements)
        _eventFlow.nextRemovedManyEvent(removedItems)
    }

    suspend fun clear(): Unit = withContext(mutatorScope.coroutineContext) {
        // Goes through removeAll, so clearing sends one removed-many event.
        removeAll(internalElements)
    }

    suspend fun move(from: Int, to: Int): Unit = withContext(mutatorScope.coroutineContext) {
        // Adjacent swaps carry the element to `to` and shift the ones between by one: move(0, 2)
        // on [a, b, c, d] gives [b, c, a, d]; equal indices swap nothing but still emit.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(internalElements, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(internalElements, i, i - 1)
            }
        }
        _eventFlow.nextMoveEvent(from, to)
    }

    /**
     * Returns a copy, so callers never hold the live list.
     */
    suspend fun getAll() = withContext(mutatorScope.coroutineContext) { internalElements.toList() }
}
