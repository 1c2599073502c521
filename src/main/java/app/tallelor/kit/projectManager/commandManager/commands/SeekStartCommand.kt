/*
 * Moves the transport to the start by calling seekStart on its feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

/**
 * SeekStartCommand
 */
class SeekStartCommand : TransportCommand() {

    override suspend fun execute() {
        getTransportFeatureOrDie().seekStart()
    }
}
