/*
 * Holds a command's final state together with its returned data or its error message, as emitted
 * by QueueItem.
 */
package app.tallelor.kit.projectManager.commandManager

import java.util.Objects

data class CommandResult(
        val command: Command,
        val state: CommandState,
        val data: Any? = null
) {
    // Results compare by state and data only; the command is ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommandResult

        if (state != other.state) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing only state and data matches equals, so results that are equal always have the
        // same hash code.
        return Objects.hash(state, data)
    }
}
