/*
 * Publishes the same kinds of events on an RxJava PublishSubject, so each subscriber sees only
 * events sent after it subscribes. valueObservable narrows the stream to modification events for
 * one id and reads one property out of each change set.
 */
package app.tallelor.kit.event

import app.tallelor.kit.storage.store.ChangeSet
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

class EventSubject<ID, R> {

    private val subject = PublishSubject.create<ResourceEvent<ID, R>>()

    /**
     * hide keeps callers from casting the stream back to the subject and pushing events into it.
     */
    val asObservable: Observable<ResourceEvent<ID, R>>
        get() = subject.hide()

    fun <V : Any> valueObservable(clazz: KClass<V>, id: ID, property: KMutableProperty1<R, V>): Observable<V> {
        return asObservable
            .filter { it is ResourceModifiedEvent<*, *> }
            .map { ev -> ev as ResourceModifiedEvent<ID, R> }
            .filter { ev -> ev.resourceId == id }
            .map { ev -> ev.changeSet[clazz, property] }
    }

    fun nextRegisteredEvent(id: ID, r: R) {
        subject.onNext(ResourceRegisteredEvent(id, r))
    }

    fun nextDeregisteredEvent(id: ID) {
        subject.onNext(ResourceDeregisteredEvent(id))
    }

    fun nextModifiedEvent(id: ID, r: R, changeSet: ChangeSet<R>) {
        subject.onNext(ResourceModifiedEvent(id, r, changeSet))
    }
}

/**
 * A reified V lets callers omit the class argument.
 */
inline fun <ID : Any, R, reified V : Any> EventSubject<ID, R>.valueObservable(id: ID, property: KMutableProperty1<R, V>): Observable<V> {
	return this.valueObservable(V::class, id, property)
}
