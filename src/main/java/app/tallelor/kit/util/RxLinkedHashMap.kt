/*
 * A LinkedHashMap that reports its own mutations through Rx subjects. put, putAll, remove and
 * clear change the map via super, then emit an RxMapChange with the affected entries on the added,
 * changed or removed stream, followed by the whole map on onChange. Subjects are fed on the
 * mutating thread, and subscribers receive on the emitter scheduler.
 */
package app.tallelor.kit.util

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * An Rx wrapper for a [LinkedHashMap]
 */
class RxLinkedHashMap<K, V>: RxMutableMap<K, V>, LinkedHashMap<K, V> {
    /**
     * A BehaviorSubject seeded with the map itself, so each new subscriber immediately gets the
     * live map rather than a snapshot.
     */
    private val onChangeSubject: BehaviorSubject<RxMap<K, V>> = BehaviorSubject.createDefault(this)
    /**
     * The item streams are PublishSubjects, so subscribers see only changes made after they
     * subscribe.
     */
    private val onItemsChangedSubject: PublishSubject<RxMapChange<K, V>> = PublishSubject.create()
    private val onItemsAddedSubject: PublishSubject<RxMapChange<K, V>> = PublishSubject.create()
    private val onItemsRemovedSubject: PublishSubject<RxMapChange<K, V>> = PublishSubject.create()

    val emitter: Scheduler

    constructor(emitter: Scheduler): super(){
        this.emitter = emitter
    }

    constructor(emitter: Scheduler, initialCapacity: Int): super(initialCapacity){
        this.emitter = emitter
    }

    constructor(emitter: Scheduler, initialCapacity: Int, loadFactor: Float): super(initialCapacity, loadFactor){
        this.emitter = emitter
    }

    constructor(emitter: Scheduler, m: Map<out K, V>): super(m){
        this.emitter = emitter
    }

    constructor(emitter: Scheduler, initialCapacity: Int, loadFactor: Float, accessOrder: Boolean): super(initialCapacity, loadFactor, accessOrder){
        this.emitter = emitter
    }

    /**
     * hide stops callers from casting back to the subject and pushing events. Each read builds a
     * new Observable.
     */
    override val onChange: Observable<RxMap<K, V>>
        get() = onChangeSubject.hide().observeOn(emitter)

    override val onItemsChanged: Observable<RxMapChange<K, V>>
        get() = onItemsChangedSubject.hide().observeOn(emitter)

    override val onItemsAdded: Observable<RxMapChange<K, V>>
        get() = onItemsAddedSubject.hide().observeOn(emitter)

    override val onItemsRemoved: Observable<RxMapChange<K, V>>
        get() = onItemsRemovedSubject.hide().observeOn(emitter)

    private fun notifyChanged(elements: Map<out K, V>) {
        onItemsChangedSubject.onNext(RxMapChange(this, elements))
        onChangeSubject.onNext(this)
    }

    private fun notifyAdded(elements: Map<out K, V>) {
        onItemsAddedSubject.onNext(RxMapChange(this, elements))
        onChangeSubject.onNext(this)
    }

    private fun notifyRemoved(elements: Map<K, out V>) {
        onItemsRemovedSubject.onNext(RxMapChange(this, elements))
        onChangeSubject.onNext(this)
    }

    override fun clear() {
        if (isEmpty()) return
        // The snapshot is taken before clearing so the removed event can carry the old entries. An
        // empty map emits nothing.
        val copy = toMap()
        super.clear()
        notifyRemoved(copy)
    }

    override fun put(key: K, value: V): V? {
        // Checked before super.put, because afterwards the key would always be present.
        val containsKey = containsKey(key)
        val result = super.put(key, value)
        if (containsKey){
            notifyChanged(mapOf(key to value))
        }else{
            notifyAdded(mapOf(key to value))
        }
        return result
    }

    override fun putAll(from: Map<out K, V>) {
        val items = from.map { Pair(it.key, it.value) }
        // The map is split before super.putAll for the same reason. For {a=1}.putAll({a=2, b=3}),
        // changed is {a=2} and added is {b=3}, emitted in that order, each followed by onChange.
        val changed = items.filter { containsKey(it.first) }.toMap()
        val added = items.filter { !containsKey(it.first) }.toMap()

        super.putAll(from)
        if (changed.isNotEmpty()){
            notifyChanged(changed)
        }
        if (added.isNotEmpty()){
            notifyAdded(added)
        }
    }

    override fun remove(key: K): V? {
        // Removal emits only for a non-null result, so a missing key or one mapped to null
        // produces no event.
        val result = super<LinkedHashMap>.remove(key)
        if (result != null) {
            notifyRemoved(mapOf(key to result))
        }
        return result
    }
}
