/*
 * Command that adds a mark to the given mark set through the markup feature and returns its URID
 * or null.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.MarkSet

class AddMarkCommand(private val toMarkSet: MarkSet) : MarkupCommand() {
    override suspend fun execute(): URID? {
        return markupFeatureOrDie.addMark(toMarkSet)
    }
}
