/*
 * Processes ConductorCommand items through the CommandProcessor base class. Each queued command
 * receives the conductor, resource manager and queue manager this manager was built with, and a
 * failing command is logged at error level with its full stack trace. The hooks are overridden
 * with suspend functions, so they run inside the coroutine context passed to the base class.
 */
package app.tallelor.kit.conductor.directive

import android.util.Log
import app.tallelor.kit.commands.CommandProcessor
import app.tallelor.kit.commands.CommandQueueItem
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.util.ALog
import kotlin.coroutines.CoroutineContext

class ConductorCommandManager(
    private val conductor: TallelorConductor,
    private val resourceManager: ResourceManager,
    private val queueManager: QueueManager,
    coroutineContext: CoroutineContext
) : CommandProcessor<ConductorCommand>(coroutineContext) {
    /**
     * Assigns all three shared dependencies to the command, filling its lateinit fields; reading
     * one that was never set throws UninitializedPropertyAccessException.
     */
    override suspend fun preProcessItem(item: CommandQueueItem<ConductorCommand>) {
        item.command.conductor = conductor
        item.command.resourceManager = resourceManager
        item.command.queueManager = queueManager
    }

    override suspend fun itemFailed(
        item: CommandQueueItem<ConductorCommand>,
        exception: Exception
    ) {
        ALog.println(
            Log.ERROR,
            javaClass.canonicalName ?: javaClass.simpleName,
            "Conductor Command Execution Failed\n${Log.getStackTraceString(exception)}"
        )
    }
}
