/*
 * Read-only value paired with an Observable of its changes; subscribe wraps a plain handler and
 * returns the Disposable.
 */
package app.tallelor.kit.model.parameter

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

interface Parameter<T> {
    val value: T
    val observable: Observable<T>

    @CheckReturnValue
    fun subscribe(handler: (T) -> Unit): Disposable {
        return observable.subscribe { handler(it) }
    }
}
