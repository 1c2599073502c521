/*
 * Saves the current region selection through the markup feature and returns the URID that
 * saveSelectedRegion gives back.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

/**
 * SaveSelectedRegionCommand
 */
class SaveSelectedRegionCommand : MarkupCommand() {

    override suspend fun execute(): URID {
        return markupFeatureOrDie.saveSelectedRegion()
    }
}
