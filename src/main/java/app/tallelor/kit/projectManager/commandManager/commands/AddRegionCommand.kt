/*
 * Command that adds a region between two times through the markup feature, passing positionA and
 * positionB in the order given.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.URID

class AddRegionCommand(private val positionA: Time, private val positionB: Time) : MarkupCommand() {
    override suspend fun execute(): URID? {
        return markupFeatureOrDie.addRegion(positionA, positionB)
    }
}
