package app.tallelor.kit.commands

/**
 * A Command to be queued on a [CommandProcessor].
 *
 * The command execute method is responsible for its own implementation.
 */
interface Command {
    /**
     * Any Exception thrown here, including InterruptedException, marks the queued item Failed.
     */
    @Throws(InterruptedException::class)
    suspend fun execute(): Any?
}
