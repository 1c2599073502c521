/*
 * Moves the transport to the end by calling seekEnd on its feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

/**
 * SeekEndCommand
 */
class SeekEndCommand : TransportCommand() {

    override suspend fun execute() {
        getTransportFeatureOrDie().seekEnd()
    }
}
