/*
 * Deselects the listed marks, identified by URID, through the markup feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class MultiDeselectMarksCommand(private val marks: List<URID>): MarkupCommand() {
    override suspend fun execute(): Any? {
        markupFeatureOrDie.deselectResources(marks)
        // Always returns Unit, whatever the deselect call yields.
        return Unit
    }
}
