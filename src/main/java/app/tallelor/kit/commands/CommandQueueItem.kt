package app.tallelor.kit.commands

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Class used for queued commands.
 *
 * The result Deferred completes with the value returned by the command.
 */
data class CommandQueueItem<COMMAND: Command>(
    val command: COMMAND,
    val status: MutableStateFlow<CommandState>,
    val result: CompletableDeferred<Any?> = CompletableDeferred(),
)
