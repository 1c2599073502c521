package app.tallelor.kit.util

import kotlin.coroutines.CoroutineContext

/**
 * Marks a coroutine context as holding the mutex its key names.
 */
class ReentrantMutexContextElement(override val key: ReentrantMutexContextKey) : CoroutineContext.Element
