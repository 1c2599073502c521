/*
 * Extension functions that wrap an RxJava Observable as a SharedFlow and a BehaviorSubject as a
 * StateFlow.
 */
package app.tallelor.kit.util.kotlinFlow

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

fun <T : Any> Observable<T>.asSharedFlow(): SharedFlow<T> =
    RxSharedFlow(this)

fun <T : Any> BehaviorSubject<T>.asStateflow(): StateFlow<T> =
    RxStateFlow(this)
