/*
 * Wraps a LinkedHashSet so that every mutation that changes its contents is reported to three
 * PublishSubjects and a SharedFlow. Each mutator first works out exactly which elements are added
 * or removed. It then changes the underlying set through super and passes those elements to
 * notifyAdd or notifyRemove. Those send the item event first and the whole-set event second. The
 * flow emission runs in a separately launched coroutine, unordered against them. Events carry the
 * live set, not a snapshot.
 */
package app.tallelor.kit.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.function.Predicate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A LinkedHashSet that publishes its changes through Rx observables and a SharedFlow.
 */
class RxMutableLinkedHashSet<E> : LinkedHashSet<E>, RxMutableSet<E> {
    /**
     * Has no replay, so collectors only see changes made after they start collecting.
     */
    private val _onChangeFlow = MutableSharedFlow<RxSet<E>>()
    override val onChangeFlow = _onChangeFlow.asSharedFlow()
    override val size: Int
        get() = super<LinkedHashSet>.size

    /**
     * Exposed only through hide() so subscribers cannot push their own events; as PublishSubjects,
     * late subscribers miss earlier changes.
     */
    private val onChangeSubject = PublishSubject.create<RxSet<E>>()
    private val onItemsAddedSubject = PublishSubject.create<RxSetChange<E>>()
    private val onItemsRemovedSubject = PublishSubject.create<RxSetChange<E>>()

    /** An event that is emitted when a set change has occurred. */
    override val onChangeEvent: Observable<RxSet<E>>
        get() = onChangeSubject.hide()

    /** An event that is emitted when an item was added to the set. */
    override val onItemsAddedEvent: Observable<RxSetChange<E>>
        get() = onItemsAddedSubject.hide()

    /** An event that is emitted when an item was removed from the set. */
    override val onItemsRemovedEvent: Observable<RxSetChange<E>>
        get() = onItemsRemovedSubject.hide()

    constructor() : super()
    /**
     * Copies through super.add so construction runs none of the overridden mutators and sends no
     * events.
     */
    constructor(c: Collection<E>) : super() {
        for (element in c) {
            super.add(element)
        }
    }
    constructor(initialCapacity: Int) : super(initialCapacity)

    private fun notifyAdd(elements: Set<E>) {
        // Fire-and-forget: the caller does not wait for flow collectors.
        GlobalScope.launch {
            _onChangeFlow.emit(this@RxMutableLinkedHashSet)
        }
        onItemsAddedSubject.onNext(RxSetChange(this, elements))
        onChangeSubject.onNext(this)
    }

    private fun notifyRemove(elements: Set<E>) {
        GlobalScope.launch {
            _onChangeFlow.emit(this@RxMutableLinkedHashSet)
        }
        onItemsRemovedSubject.onNext(RxSetChange(this, elements))
        onChangeSubject.onNext(this)
    }

    override fun add(element: E): Boolean {
        return if (super.add(element)) {
            notifyAdd(setOf(element))
            true
        } else {
            false
        }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Drops elements already present so the single batch event lists only new ones, e.g.
        // {1,2}.addAll([2,3,3]) adds and reports {3}.
        val c = elements.toMutableSet()
        c.removeAll(this)
        if (c.isEmpty()) {
            return false
        }
        for (element in c) {
            super.add(element)
        }
        notifyAdd(c)
        return true
    }

    override fun clear() {
        if (this.isEmpty()) {
            return
        }

        // Snapshot taken before clearing so the removal event can still list every element.
        val removed = this.toSet()
        super.clear()
        notifyRemove(removed)
    }

    override fun remove(element: E): Boolean {
        val result = super.remove(element)
        if (result) {
            notifyRemove(setOf(element))
        }

        return result
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Copy so the caller's collection is never modified.
        val removed = elements.toMutableSet()
        // Narrows to elements actually present: {1,2,3}.removeAll([2,4]) reports {2}.
        removed.retainAll(this)

        val result = super<LinkedHashSet>.removeIf { removed.contains(it) };
        notifyRemove(removed);
        return result
    }

    override fun removeIf(filter: Predicate<in E>): Boolean {
        // Matches are collected first, so the filter runs once per item and the set is not changed
        // while being iterated.
        val removed = mutableSetOf<E>()
        for (item in this) {
            if (filter.test(item)) {
                removed.add(item)
            }
        }
        if (removed.isEmpty()) {
            return false
        }

        super<LinkedHashSet>.removeIf { removed.contains(it) }
        notifyRemove(removed)
        return true
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        val keeping = elements.toHashSet()
        val removed = mutableSetOf<E>()
        for (item in this) {
            if (keeping.contains(item).not()) {
                removed.add(item)
            }
        }
        if (removed.isEmpty()) {
            return false
        }
        // Delegating to removeAll sends the removal event, e.g. {1,2,3}.retainAll([2]) removes and
        // reports {1,3}.
        return removeAll(removed)
    }
}
