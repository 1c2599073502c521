/*
 * Coroutine-context key for a mutex; data-class equality makes keys wrapping the same mutex match.
 */
package app.tallelor.kit.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex

data class ReentrantMutexContextKey(val mutex: Mutex) : CoroutineContext.Key<ReentrantMutexContextElement>
