/*
 * Command that, when executed, passes the region and a time to the markup feature's
 * setRegionPositionB.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Region

class SetRegionPositionB(
    val region: Region,
    val position: Time
) : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.setRegionPositionB(region, position)
    }
}
