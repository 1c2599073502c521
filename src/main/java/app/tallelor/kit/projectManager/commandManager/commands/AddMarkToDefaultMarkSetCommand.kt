/*
 * Command that adds a mark to the default mark set and returns whatever URID the feature gives.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class AddMarkToDefaultMarkSetCommand : MarkupCommand() {
    override suspend fun execute(): URID? {
        return markupFeatureOrDie.addMarkToDefaultMarkSet()
    }
}
