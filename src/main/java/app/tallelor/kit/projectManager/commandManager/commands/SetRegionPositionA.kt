/*
 * Markup command that passes a Region and a single Time to the markup feature's
 * setRegionPositionA; execute returns no value.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Region

class SetRegionPositionA(
    val region: Region,
    val position: Time
) : MarkupCommand() {
    override suspend fun execute() {
        this.markupFeatureOrDie.setRegionPositionA(region, position)
    }
}
