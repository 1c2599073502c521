package app.tallelor.kit.util.kotlinFlow

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class RxSharedFlow<T : Any>(
    private val observable: Observable<T>,
    replay: Int = 0,
    extraBufferCapacity: Int = Channel.UNLIMITED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : SharedFlow<T> {

    private val internalFlow = MutableSharedFlow<T>(
        replay = replay,
        extraBufferCapacity = extraBufferCapacity,
        onBufferOverflow = onBufferOverflow
    )

    private val disposables = mutableListOf<Disposable>()
    private var sharedDisposable: Disposable? = null
    private var collectorCount = 0
    override val replayCache: List<T>
        get() = internalFlow.replayCache

    /**
     * All collectors share one subscription to the observable, and that subscription lives
     * until the last active collection is cancelled or fails.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // The subscription starts before collection does. With no collector yet and replay 0,
        // tryEmit drops the value, so items a cold observable sends on subscribe are lost.
        val disposable = synchronized(this) {
            if (collectorCount++ == 0) {
                sharedDisposable = observable.subscribe {
                    if (!internalFlow.tryEmit(it)) {
                        // Buffer is full: block until the value can be emitted
                        runBlocking {
                            internalFlow.emit(it)
                        }
                    }
                }
            }
            sharedDisposable!!
        }
        disposables.add(disposable)
        // Collection never returns normally. The last collector to leave ends the upstream subscription, and
        // rethrowing keeps the cancellation visible.
        try {
            internalFlow.collect(collector)
        } catch (throwable: Throwable) {
            println("RxFlow was closed")
            synchronized(this) {
                if (--collectorCount == 0) {
                    disposable.dispose()
                    sharedDisposable = null
                }
            }
            throw throwable
        }
    }
}
