/*
 * Command that toggles the transport's play state and returns the Boolean that toggle gives back.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class TogglePlayStateCommand : TransportCommand() {
    override suspend fun execute(): Boolean {
        return getTransportFeatureOrDie().toggle()
    }
}
