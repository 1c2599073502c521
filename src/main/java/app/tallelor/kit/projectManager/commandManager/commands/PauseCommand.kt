/*
 * Pauses the transport and returns the Boolean that pause reports.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class PauseCommand(): TransportCommand() {
    override suspend fun execute(): Boolean {
        return getTransportFeatureOrDie().pause()
    }
}
