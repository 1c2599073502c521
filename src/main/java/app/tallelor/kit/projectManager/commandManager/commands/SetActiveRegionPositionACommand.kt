/*
 * Command that hands its stored Time to the markup feature's setActiveRegionPositionA when
 * executed.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class SetActiveRegionPositionACommand(val position: Time) : MarkupCommand() {
    override suspend fun execute() {
        this.markupFeatureOrDie.setActiveRegionPositionA(position)
    }
}
