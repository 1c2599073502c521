/*
 * A linked hash set of coroutine jobs that can cancel, clear or join them as a group. Cancelling
 * and clearing lock on the set itself, and a no-argument clear also cancels every job before
 * removing it.
 */
package app.tallelor.kit.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

open class LinkedJobHashSet : MutableJobCollection,LinkedHashSet<Job> {
    constructor() : super() {}
    constructor(vararg job: Job) : super(job.asList()) {}
    constructor(jobs: Collection<Job>) : super(jobs) {}

    override fun contains(job: Job) = super.contains(job);
    override fun remove(job: Job) = super.remove(job);

    override val size: Int get() = super.size;

    override fun cancelAll(cause: CancellationException?) {
        synchronized(this){
            this.forEach {
                it.cancel(cause)
            };
        }
    }

    override fun clear(cause: CancellationException?) {
        synchronized(this){
            // An empty set is left alone, so clearing it does not cancel anything.
            if(this@LinkedJobHashSet.isNotEmpty()) {
                cancelAll(cause);
                super.clear();
            }
        }
    }

    override fun plusAssign(job: Job) {
        add(job);
    }

    override fun minusAssign(job: Job) {
        remove(job);
    }

    override fun clear() {
        clear(null);
    }

    /**
     * Cancels first so that the joins below wait only for the jobs to finish cancelling rather
     * than to complete their work.
     */
    override suspend fun cancelAndJoinAll(cause: CancellationException?) {
        cancelAll(cause);
        joinAll();
    }

    /**
     * Joins one job at a time in insertion order without holding the set's lock.
     */
    override suspend fun joinAll() {
        for (job in this) {
            job.join();
        }
    }
}
