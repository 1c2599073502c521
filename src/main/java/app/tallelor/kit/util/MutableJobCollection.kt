/*
 * Adds operator and vararg forms to a mutable set of jobs, plus clearing with a cancellation
 * cause.
 */
package app.tallelor.kit.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

interface MutableJobCollection : JobCollection, MutableSet<Job> {

    operator fun plusAssign(job: Job)
    operator fun minusAssign(job: Job)

    fun addAll(vararg jobs: Job) = addAll(jobs)

    fun clear(cause: CancellationException?)
}
