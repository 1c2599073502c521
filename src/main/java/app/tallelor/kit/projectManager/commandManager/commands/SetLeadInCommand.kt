/*
 * Transport command that keeps a lead-in Time and passes it to the transport feature's setLeadIn
 * on execute.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class SetLeadInCommand(private val leadIn: Time) :
    TransportCommand() {

    override suspend fun execute() {
        this.getTransportFeatureOrDie().setLeadIn(leadIn)
    }
}
