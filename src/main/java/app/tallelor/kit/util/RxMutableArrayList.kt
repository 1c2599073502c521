/*
 * Extends ArrayList so that mutations through the overridden methods are reported to registered
 * listeners. Additions fire the items-added event and then the change event. Removals fire
 * items-removed and then change. Set fires only change. Listeners are called inside the mutating
 * call, with this list as the sender.
 */
package app.tallelor.kit.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.function.Predicate
import java.util.function.UnaryOperator

class RxMutableArrayList<E> : ArrayList<E>, RxMutableList<E> {
    constructor() : super()
    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor(c: Collection<E>) : super(c)

    override val onChangeEvent = UniqueEventRegister<(RxMutableList<E>) -> Unit>()
    private val onChangeSubject: PublishSubject<RxMutableList<E>> = PublishSubject.create()
    override val onItemsAddedEvent = UniqueEventRegister<(RxMutableList<E>, List<E>) -> Unit>()
    override val onItemsRemovedEvent = UniqueEventRegister<(RxMutableList<E>, List<E>) -> Unit>()

    override val onChangeObservable: Observable<RxMutableList<E>> get() = onChangeSubject.hide()

    override val size: Int
        get() = super.size

    /**
     * The order matters: listeners on the specific event run before generic change listeners.
     */
    private fun notifyAdd(elements: List<E>) {
        onItemsAddedEvent.notify { invoke(this@RxMutableArrayList, elements) }
        onChangeEvent.notify { invoke(this@RxMutableArrayList) }
    }

    private fun notifyRemove(elements: List<E>) {
        onItemsRemovedEvent.notify { invoke(this@RxMutableArrayList, elements) }
        onChangeEvent.notify { invoke(this@RxMutableArrayList) }
    }

    override fun add(element: E): Boolean {
        val r = super.add(element)
        notifyAdd(listOf(element))
        return r
    }

    override fun add(index: Int, element: E) {
        super.add(index, element)
        notifyAdd(listOf(element))
    }

    /**
     * Notifies with a copy of the argument even when it is empty, so listeners may receive an
     * empty list.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        val r = super.addAll(elements)
        notifyAdd(elements.toList())
        return r
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        val r = super.addAll(index, elements)
        notifyAdd(elements.toList())

        return r
    }

    override fun clear() {
        if (isEmpty()) return

        // The snapshot is taken first, and listeners run before super.clear, so during the
        // callback they still see the old contents.
        val elements = this.toList()
        notifyRemove(elements)
        super.clear()
    }

    override fun remove(element: E): Boolean {
        val r = super.remove(element)
        if (r) notifyRemove(listOf(element))
        return r
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // This is a copy of the argument reduced to entries present in this list: [a, b] with
        // argument [b, c] gives [b]. Duplicates stay as given, while ArrayList removes every
        // occurrence. So list [b, b] with argument [b] loses both elements but reports [b] once.
        val itemsToRemove = elements.toMutableList().apply {
            retainAll(this@RxMutableArrayList)
        }

        if (itemsToRemove.isEmpty()) return false

        val r = super.removeAll(elements)
        notifyRemove(itemsToRemove)

        return r
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        // The elements are copied because the subList view cannot be used after the range is
        // removed. An empty range returns without any event.
        val elements = subList(fromIndex, toIndex).toList()
        if (elements.isEmpty()) return

        super.removeRange(fromIndex, toIndex)
        notifyRemove(elements)
    }

    override fun removeAt(index: Int): E {
        val item = super.removeAt(index)
        notifyRemove(listOf(item))
        return item
    }

    override fun removeIf(filter: Predicate<in E>): Boolean {
        // Collect indices and elements
        val removeIndicies = mutableListOf<Pair<Int,E>>()
        forEachIndexed { index, e ->
            if (filter.test(e))
                removeIndicies.add(Pair(index, e))
        }
        if (removeIndicies.isEmpty()) return false

        // Remove from the back so the remaining indices stay valid
        for (pair in removeIndicies.asReversed()) {
            // Example: removing b and d from [a, b, c, d] records (1, b) and (3, d). Index 3 goes
            // first, so b stays at index 1, and listeners get [b, d] in the original order.
            super.removeAt(pair.first)
        }

        notifyRemove(removeIndicies.map { it.second })
        return true
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        TODO()
    }

    override fun replaceAll(operator: UnaryOperator<E>) {
        TODO()
    }

    /**
     * A replacement fires only the change event, not items added or removed, and returns the
     * previous element.
     */
    override fun set(index: Int, element: E): E {
        val r = super.set(index, element)
        onChangeEvent.notify { invoke(this@RxMutableArrayList) }
        return r
    }
}
