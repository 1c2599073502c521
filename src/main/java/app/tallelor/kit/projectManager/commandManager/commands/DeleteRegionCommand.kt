/*
 * Command that deletes a region by URID and returns the markup feature's Boolean result unchanged.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class DeleteRegionCommand(
    private val region: URID
) : MarkupCommand() {
    override suspend fun execute(): Boolean {
        return markupFeatureOrDie.deleteRegion(region)
    }
}
