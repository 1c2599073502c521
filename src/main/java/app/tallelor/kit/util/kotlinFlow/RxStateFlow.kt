/*
 * Adapts a BehaviorSubject to a StateFlow. Each collection opens its own subscription, which
 * pushes subject items into an internal MutableStateFlow that the collector reads, and that
 * subscription is disposed once the collection is cancelled or fails.
 */
package app.tallelor.kit.util.kotlinFlow

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RxStateFlow<T : Any>(private val subject: BehaviorSubject<T>) : StateFlow<T> {

    @Suppress("UNCHECKED_CAST")
    private val internalFlow = MutableStateFlow(subject.value as T)

    private val disposables = mutableListOf<Disposable>()
    /**
     * Reads the subject first and falls back to the internal flow's last value when the subject
     * holds none.
     */
    override val value: T
        get() = subject.value ?: internalFlow.value
    override val replayCache: List<T>
        get() = internalFlow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val disposable = subject.subscribe {
            if (!internalFlow.tryEmit(it)) {
                // Emit could not be done immediately: block until it succeeds
                runBlocking {
                    internalFlow.emit(it)
                }
            }
        }
        disposables.add(disposable)
        // Collecting a StateFlow never returns normally, so only this catch path ends the
        // subscription before rethrowing.
        try {
            internalFlow.collect(collector)
        } catch (throwable: Throwable) {
            println("RxFlow was closed")
            disposable.dispose()
            throw throwable
        }
    }
}
