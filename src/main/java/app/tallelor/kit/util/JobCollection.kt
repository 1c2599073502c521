package app.tallelor.kit.util

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

/**
 * Read-only collection of jobs including [joinAll], [cancelAll], [cancelAndJoinAll]
 * @see MutableJobCollection
 * @see jobCollectionOf
 */
sealed interface JobCollection : Set<Job> {

    /** Joins all jobs, suspends until all of them have completed. Immediately returns if it's empty. */
    suspend fun joinAll()

    /** Cancels all jobs and immediately returns. */
    fun cancelAll(cause: CancellationException? = null)

    /** Cancels and joins all jobs, suspends until all of them have completed. Immediately returns if it's empty. */
    suspend fun cancelAndJoinAll(cause: CancellationException? = null)
}
