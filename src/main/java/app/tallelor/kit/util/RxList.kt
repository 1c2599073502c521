/*
 * A read-only list contract that exposes change, add and remove notifications as EventRegister
 * callbacks, plus an Observable of change notifications.
 */
package app.tallelor.kit.util

import io.reactivex.Observable

interface RxList<E>: List<E> {
    val onChangeEvent: EventRegister<(RxMutableList<E>) -> Unit>
    val onChangeObservable: Observable<RxMutableList<E>>

    val onItemsAddedEvent: EventRegister<(RxMutableList<E>, List<E>) -> Unit>
    val onItemsRemovedEvent: EventRegister<(RxMutableList<E>, List<E>) -> Unit>
}
