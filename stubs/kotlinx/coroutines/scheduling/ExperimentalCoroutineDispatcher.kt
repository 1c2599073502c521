// Stand-in for kotlinx.coroutines' ExperimentalCoroutineDispatcher (gone since coroutines 1.7), which ktor 1.6's client engines (CIO) still create.
package kotlinx.coroutines.scheduling

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * A pool of up to maxPoolSize daemon threads named after the scheduler; blocking(n) hands out the
 * same pool.
 */
open class ExperimentalCoroutineDispatcher(corePoolSize: Int, maxPoolSize: Int, schedulerName: String) : ExecutorCoroutineDispatcher() {
    private val pool: ExecutorService = Executors.newFixedThreadPool(maxOf(corePoolSize, maxPoolSize, 1)) { runnable ->
        Thread(runnable, schedulerName).apply { isDaemon = true }
    }

    override val executor: Executor get() = pool

    override fun dispatch(context: CoroutineContext, block: Runnable) = pool.execute(block)

    fun blocking(parallelism: Int): CoroutineDispatcher = this

    override fun close() = pool.shutdown()
}
