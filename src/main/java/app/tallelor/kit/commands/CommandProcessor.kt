/*
 * Runs queued commands one at a time, in arrival order, inside a coroutine launched in this
 * processor's own context. start() creates a 100-slot channel and the loop that drains it, and
 * add() wraps each command in a CommandQueueItem and returns a CommandResult at once. Each item's
 * status moves from Pending to Executing, then to Complete or Failed, and its deferred receives
 * the command's return value or exception. Subclasses can watch each step through the three open
 * hooks.
 */
package app.tallelor.kit.commands

import app.tallelor.kit.util.SafeJob
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

abstract class CommandProcessor<COMMAND: Command>(
    override val coroutineContext: CoroutineContext,
): AutoCloseable, CoroutineScope {
    /**
     * This is only assigned by start(), so add() and stop() throw if they are called before the
     * first start().
     */
    private lateinit var channel: Channel<CommandQueueItem<COMMAND>>
    private var processor: Job? by SafeJob()

    /**
     * This reads false until start() has launched the loop.
     */
    val started: Boolean get() = processor?.isActive == true

    fun add(command: COMMAND): CommandResult {
        val status = MutableStateFlow(CommandState.Pending)
        val queueItem = CommandQueueItem(command, status)

        // When the 100-slot buffer is full or the channel is closed, the item is not queued and
        // is marked Failed.
        val sendResult = channel.trySend(queueItem)
        // A rejected command is reported through the returned result, not thrown, so callers must
        // check its status or deferred.
        if (sendResult.isFailure) {
            status.value = CommandState.Failed
            queueItem.result.completeExceptionally(
                sendResult.exceptionOrNull() ?: IllegalStateException("Command queue is full")
            )
        }

        return CommandResult(queueItem)
    }

    /**
     * Results come back in argument order, and once the buffer fills, the remaining commands are
     * marked Failed.
     */
    fun addAll(
        vararg commands: COMMAND,
    ) = commands.map { command -> add(command) }

    fun addAll(
        commands: Collection<COMMAND>,
    ) = commands.map { command -> add(command) }

    fun start() {
        if (started) {
            return
        }

        // A new channel is made each time start() gets past the started check.
        channel = Channel(100)

        processor = launch {
            while (true) {
                // A closed channel ends the processing loop
                val item = try {
                    // receive() throws once the channel is closed and drained, or when the loop is
                    // cancelled, and either way the loop exits.
                    channel.receive()
                } catch (exception: Throwable) {
                    break
                }

                process(item)

                if (!isActive) break
            }
        }
    }

    @Throws(IOException::class)
    override fun close() = stop()

    fun stop() {
        processor = null;
        channel.close()
    }

    protected open suspend fun preProcessItem(item: CommandQueueItem<COMMAND>) {
        debugLog("preProcessItem(${item.command})")
    }

    protected open suspend fun postProcessItem(item: CommandQueueItem<COMMAND>, data: Any?) {
        debugLog("postProcessItem(${item.command})")
    }

    protected open suspend fun itemFailed(item: CommandQueueItem<COMMAND>, exception: Exception) {
        debugLog("itemFailed(${item.command})", exception)
    }

    private suspend fun process(item: CommandQueueItem<COMMAND>) {
        val command = item.command
        val status = item.status
        val result = item.result

        // A throw from either hook counts as a command failure, so a postProcessItem error fails
        // an item whose command succeeded.
        try {
            status.value = CommandState.Executing

            preProcessItem(item)
            val data = command.execute()
            postProcessItem(item, data)

            status.value = CommandState.Complete

            result.complete(data)
        } catch (exception: Exception) {
            status.value = CommandState.Failed

            itemFailed(item, exception)
            result.completeExceptionally(exception)
        }
    }

    private fun debugLog(message: String, exception: Throwable? = null) {
    }

    companion object {
        protected const val COMMAND_MANAGER_LOGGING_ENABLED: Boolean = false
    }
}
