package app.tallelor.kit.util

import io.reactivex.Observable
import kotlinx.coroutines.flow.SharedFlow

interface RxSet<E> : Set<E> {
    /** An event that is emitted when a set change has occurred. */
    val onChangeEvent: Observable<out RxSet<E>>
    /**
     * The Flow counterpart of onChangeEvent. It carries the set itself.
     */
    val onChangeFlow: SharedFlow<RxSet<E>>

    /** An event that is emitted when an item was added to the set. */
    val onItemsAddedEvent: Observable<out RxSetChange<E>>

    /** An event that is emitted when an item was removed from the set. */
    val onItemsRemovedEvent: Observable<out RxSetChange<E>>
}
