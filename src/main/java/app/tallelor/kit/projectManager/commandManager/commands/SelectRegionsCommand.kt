/*
 * Passes a list of region URIDs, fixed at construction, to the markup feature's selectRegions.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

/**
 * SelectRegions
 */
class SelectRegionsCommand(val regions: List<URID>) : MarkupCommand() {

    override suspend fun execute() {
        markupFeatureOrDie.selectRegions(regions)
    }
}
