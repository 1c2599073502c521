/*
 * Command that creates a mark set with the given name and returns the feature's URID result.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class AddMarkSetCommand(val name: String) : MarkupCommand() {
    override suspend fun execute(): URID? {
        return markupFeatureOrDie.addMarkSet(name)
    }
}
