/*
 * Markup command that sets both positions of a given Region in one call through setRegionPosition,
 * passing anchorPositionA through; unlike the loop commands, execute returns no value.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Region

class SetRegionPosition(
    val region: Region,
    val positionA: Time,
    val positionB: Time,
    val anchorPositionA: Boolean
) : MarkupCommand() {
    override suspend fun execute() {
        this.markupFeatureOrDie.setRegionPosition(region, positionA, positionB, anchorPositionA)
    }
}
