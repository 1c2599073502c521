package app.tallelor.kit.util

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Runs [block] holding this mutex, without locking again if the current coroutine already holds it.
 */
suspend fun <T> Mutex.withReentrantLock(block: suspend () -> T): T {
    // Equal keys for the same mutex let this fresh key find the element added by an outer call.
    val key = ReentrantMutexContextKey(this)
    // Already held in this context: run without locking
    if (coroutineContext[key] != null) return block()
    // Mark the context as holding the lock, then acquire it
    return withContext(ReentrantMutexContextElement(key)) {
        lock()
        try {
            block()
        } finally {
            unlock()
        }
    }
}
