/*
 * Command that deletes the mark with the given URID; execute returns no result.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class DeleteMarkCommand(
    private val mark: URID
) : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.deleteMark(mark)
    }
}
