/*
 * Transport command that seeks the transport feature to its stored Time when executed; execute
 * returns no value.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class SetPlayheadPositionCommand(private val position: Time) :
    TransportCommand() {

    override suspend fun execute() {
        this.getTransportFeatureOrDie().seekTo(position)
    }
}
