/*
 * Selects one Mark, fixed at construction, through the markup feature, and returns nothing from
 * that call.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.models.Mark

/**
 * SelectMarkCommand
 */
class SelectMarkCommand(private val mark: Mark) : MarkupCommand() {

    override suspend fun execute() {
        markupFeatureOrDie.selectMark(mark)
    }
}
