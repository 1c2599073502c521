// Stand-in for Play Core's Task: a result that completes once; callers await it.
package com.google.android.play.core.tasks

import kotlinx.coroutines.CompletableDeferred

class Task<T> internal constructor() {
    private val deferred = CompletableDeferred<T>()

    internal fun setResult(result: T) {
        deferred.complete(result)
    }

    internal fun setException(exception: Exception) {
        deferred.completeExceptionally(exception)
    }

    suspend fun await(): T = deferred.await()

    companion object {
        @JvmStatic
        fun <T> forResult(result: T): Task<T> = Task<T>().also { it.setResult(result) }
    }
}
