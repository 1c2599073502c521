package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPArray
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.util.abandon
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Represents a Redis command that may be sent to a Redis connection.
 */
abstract class RedisCommand<T> {
    /**
     * The [CompletableDeferred] containing the result of this command.
     */
    internal val mutableResult: CompletableDeferred<T> = CompletableDeferred()
    /**
     * Read-only view for callers; only code in this module can complete it through mutableResult.
     */
    val result: Deferred<T>
        get() = mutableResult

    /**
     * An object representing how the command should appear within a Redis command array.
     */
    abstract fun getRequestObject(): RESPType

    /**
     * The reply is awaited and transformed on Dispatchers.IO; if awaiting or transforming it throws,
     * the result is completed with that exception.
     */
    suspend fun assignResult(result: Deferred<RESPType>) {
        withContext(Dispatchers.IO) {
            launch {
                // complete has no effect once the deferred is already completed, so a second
                // assignment cannot replace the first value.
                try {
                    this@RedisCommand.mutableResult.complete(transform(result.await()))
                } catch (e: Throwable) {
                    this@RedisCommand.mutableResult.completeExceptionally(e)
                }
            }.abandon()
        }
    }

    protected abstract fun transform(result: RESPType): T

    /**
     * The enum constant's name becomes the first element, e.g. GET followed by the key.
     */
    protected fun command(command: RedisCommands, vararg items: String): RESPArray {
        return RESPArray.from(command.name, *items)
    }
}
