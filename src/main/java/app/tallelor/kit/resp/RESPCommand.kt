package app.tallelor.kit.resp

import app.tallelor.kit.resp.types.RESPType

import kotlinx.coroutines.CompletableDeferred

/**
 * Internal wrapper around a command and its eventual result.
 *
 * A [RESPCommand] instance holds:
 * - the actual [RESPType] value to send,
 * - and a [CompletableDeferred] that is completed with the response.
 *
 * The command includes an auto-incrementing [id] for tracing.
 */
internal class RESPCommand(val value: RESPType) {
    /** An ID for this request, shown in [toString]. */
    val id = nextId++

    /** Deferred result that is completed once the server responds to the command. */
    val result = CompletableDeferred<RESPType>()

    /**
     * Debug-friendly string representation of the command and its state.
     */
    override fun toString(): String {
        // isCompleted is checked first because getCompleted throws while the deferred is still
        // active.
        val resultString = if (result.isCompleted) (result.getCompletionExceptionOrNull() ?: result.getCompleted()).toString() else "incomplete"
        return "REQUEST_${id}(value=$value, result=$resultString"
    }

    /**
     * The counter is shared by every command and starts at 0, so the first command prints as
     * REQUEST_0.
     */
    companion object {
        /** Counter to assign IDs to commands. */
        private var nextId: Int = 0
    }
}
