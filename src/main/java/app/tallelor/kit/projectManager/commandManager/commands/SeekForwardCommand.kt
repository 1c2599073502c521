/*
 * Seeks forward through the transport feature returned by getTransportFeatureOrDie and returns
 * nothing.
 */
package app.tallelor.kit.projectManager.commandManager.commands

/**
 * SeekForwardCommand
 */
class SeekForwardCommand : TransportCommand() {

    override suspend fun execute() {
        getTransportFeatureOrDie().seekForward()
    }
}
