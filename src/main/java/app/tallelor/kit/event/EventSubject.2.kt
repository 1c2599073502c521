package app.tallelor.kit.event

import io.reactivex.Observable
import kotlin.reflect.KMutableProperty1

/**
 * Reified V lets callers omit the class; V::class is passed to the non-inline overload.
 */
inline fun <ID : Any, R, reified V> EventSubject<ID, R>.valueObservable(id: ID, property: KMutableProperty1<R, V>): Observable<V> {
	return this.valueObservable(V::class, id, property)
}
