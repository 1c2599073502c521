/*
 * Retries the wrapped runner until it returns a non-null result or maxAttempts runs fail,
 * returning null then; the attempt counter persists across calls.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JobRepeater<T>(private val job: JobRunner<T>, val maxAttempts: Int = 3) : JobRunner<T> {

    /**
     * Starts at 1 so that the loop runs at most maxAttempts times.
     */
    private var attempt = 1;

    override suspend fun run() = withContext(Dispatchers.Default) {
        while (attempt <= maxAttempts) {
            val o = job.run()
            if (o != null)
                return@withContext o
            attempt++
        }
        return@withContext null
    }

}
