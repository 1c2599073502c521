package app.tallelor.kit.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

abstract class BaseService(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    protected val synchronizedCoroutineContext = coroutineDispatcher.limitedParallelism(1)

    protected val serviceScope = CoroutineScope(coroutineDispatcher)

    protected val serviceJobs = mutableJobCollectionOf()

    /**
     * Creating service jobs function
     */
    open fun createJobs(): List<Job> {
        // Default creates nothing, so start records no jobs and a later start retries.
        return listOf<Job>()
    }

    /**
     * Starts the service jobs unless they are already running
     */
    open suspend fun start() {
        // coroutine synchronization in this case is important to avoid race condition
        // that might cause starting multiple jobs for the same service
        withContext(synchronizedCoroutineContext) {
            // Any recorded job counts as running, so repeated starts are no-ops until stop clears
            // them.
            if (serviceJobs.count() > 0) {
                return@withContext
            }

            serviceJobs.addAll(createJobs())
        }
    }

    /**
     * Stops services during service life cycle
     */
    open suspend fun stop() {
        withContext(synchronizedCoroutineContext) {

            serviceJobs.clear()
        }
    }

    /**
     * Stop and start lock separately, so another start or stop can run between them.
     */
    suspend fun restart() {
        stop()
        start()
    }
}
