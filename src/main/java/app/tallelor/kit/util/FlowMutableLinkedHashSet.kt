/*
 * Wraps a LinkedHashSet so that its overridden mutators publish events on three shared flows. Each
 * mutator first changes the underlying set synchronously. It then launches a coroutine in the
 * caller's scope, on a one-at-a-time dispatcher, that emits the added or removed items and
 * afterwards the set itself on onChange. Because emission happens later, collectors read the live
 * set, which may already hold further changes. A call that changes nothing returns false and emits
 * nothing.
 */
package app.tallelor.kit.util

import java.util.function.Predicate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FlowMutableLinkedHashSet<E>: LinkedHashSet<E>, FlowMutableSet<E> {

    // Single-threaded view of the default dispatcher, so notifications are emitted in order
    @OptIn(ExperimentalCoroutinesApi::class)
    private val coroutineContext = Dispatchers.Default.limitedParallelism(1)
    private val coroutineScope: CoroutineScope
    /**
     * All three flows have no replay or buffer, so emit suspends until every current collector
     * takes the value. With no collectors the value is dropped, so late subscribers never see
     * earlier changes.
     */
    internal val _onChange = MutableSharedFlow<FlowSet<E>>()
    internal val _onItemsAdded = MutableSharedFlow<FlowSetChange<E>>()
    internal val _onItemsRemoved = MutableSharedFlow<FlowSetChange<E>>()

    constructor(coroutineScope: CoroutineScope): super() {
        this.coroutineScope = coroutineScope
    }
    constructor(coroutineScope: CoroutineScope, initialCapacity: Int): super(initialCapacity) {
        this.coroutineScope = coroutineScope
    }
    constructor(coroutineScope: CoroutineScope, initialCapacity: Int, loadFactor: Float): super(initialCapacity, loadFactor) {
        this.coroutineScope = coroutineScope
    }
    /**
     * Elements are added in the body rather than via super(c), so the overriding addAll runs after
     * coroutineScope and the flows are set; its event reaches only collectors subscribed by the
     * time the coroutine emits.
     */
    constructor(coroutineScope: CoroutineScope, c: Collection<E>): super() {
        this.coroutineScope = coroutineScope
        addAll(c)
    }

    override val onChange: Flow<FlowSet<E>> get() = _onChange
    override val onItemsAdded: Flow<FlowSetChange<E>> get() = _onItemsAdded
    override val onItemsRemoved: Flow<FlowSetChange<E>> get() = _onItemsRemoved
    @Suppress("unused")
    private fun notifyAdd(elements: Set<E>) = coroutineScope.launch(coroutineContext) {
        _onItemsAdded.emit(FlowSetChange(this@FlowMutableLinkedHashSet, elements))
        _onChange.emit(this@FlowMutableLinkedHashSet)
    }
    @Suppress("unused")
    private fun notifyRemove(elements: Set<E>) = coroutineScope.launch(coroutineContext) {
        _onItemsRemoved.emit(FlowSetChange(this@FlowMutableLinkedHashSet, elements))
        _onChange.emit(this@FlowMutableLinkedHashSet)
    }

    override fun add(element: E): Boolean {
        // Only a real insertion notifies; adding an element already present returns false with no
        // event.
        return if (super.add(element)) {
            val elements = setOf(element)
            coroutineScope.launch(coroutineContext) {
                _onItemsAdded.emit(FlowSetChange(this@FlowMutableLinkedHashSet, elements))
                _onChange.emit(this@FlowMutableLinkedHashSet)
            }
            true
        } else false
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Keeps only elements not yet present, deduplicated: with {1, 2}, addAll [2, 3, 3] adds
        // and reports {3}, while addAll [1, 2] returns false.
        val newElements = elements.toMutableSet().apply { removeAll(this@FlowMutableLinkedHashSet) }
        if (newElements.isEmpty()) return false

        // The inherited add bypasses the override, so one event covers the whole batch.
        for (element in newElements) super.add(element)
        coroutineScope.launch(coroutineContext) {
            _onItemsAdded.emit(FlowSetChange(this@FlowMutableLinkedHashSet, newElements))
            _onChange.emit(this@FlowMutableLinkedHashSet)
        }
        return true
    }

    override fun clear() {
        if (isEmpty()) return
        // The snapshot is taken before clearing so the removed event lists the prior contents.
        val changed = toSet()
        super.clear()
        coroutineScope.launch(coroutineContext) {
            _onItemsRemoved.emit(FlowSetChange(this@FlowMutableLinkedHashSet, changed))
            _onChange.emit(this@FlowMutableLinkedHashSet)
        }
    }

    override fun remove(element: E): Boolean {
        return super.remove(element).also { res ->
            if (res) {
                val changed = setOf(element)
                coroutineScope.launch(coroutineContext) {
                    _onItemsRemoved.emit(FlowSetChange(this@FlowMutableLinkedHashSet, changed))
                    _onChange.emit(this@FlowMutableLinkedHashSet)
                }
            }
        }
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Intersects the argument with the current contents: with {1, 2, 3}, removeAll [3, 4]
        // reports {3}.
        val changed = elements.toMutableSet().apply { retainAll(this@FlowMutableLinkedHashSet) }
        // The inherited removeIf is called explicitly so the overriding removeIf below does not
        // run and launch a second event.
        return super<LinkedHashSet>.removeIf { it in changed }.also { res ->
            if (res) {
                coroutineScope.launch(coroutineContext) {
                    _onItemsRemoved.emit(FlowSetChange(this@FlowMutableLinkedHashSet, changed))
                    _onChange.emit(this@FlowMutableLinkedHashSet)
                }
            }
        }
    }

    override fun removeIf(filter: Predicate<in E>): Boolean {
        // Matches are collected first, testing filter once per element, so the event carries
        // exactly the items removed.
        val changed = mutableSetOf<E>().apply { this@FlowMutableLinkedHashSet.forEach { if (filter.test(it)) add(it) } }
        return if (changed.isEmpty()) false
        else {
            super<LinkedHashSet>.removeIf { it in changed }
            coroutineScope.launch(coroutineContext) {
                _onItemsRemoved.emit(FlowSetChange(this@FlowMutableLinkedHashSet, changed))
                _onChange.emit(this@FlowMutableLinkedHashSet)
            }
            true
        }
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        // Removes the complement through removeAll so the event lists the dropped items: {1, 2, 3}
        // retaining [2] removes and reports {1, 3}; if nothing is dropped it returns false.
        return this
            .toMutableSet()
            .apply { removeAll(elements.toHashSet()) }
            .let { res ->
                if (res.isEmpty()) false
                else this.removeAll(res)
            }
    }
}
