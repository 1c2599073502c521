/*
 * Seeks the transport to a Time that is fixed when the command is built.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

/**
 * Seek
 */
class SeekCommand(val position: Time) : TransportCommand() {

    override suspend fun execute() {
        getTransportFeatureOrDie().seekTo(position)
    }
}
