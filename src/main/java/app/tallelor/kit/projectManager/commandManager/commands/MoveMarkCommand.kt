/*
 * Moves one mark to a new time position through the markup feature, using values fixed at
 * construction.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Mark

class MoveMarkCommand(
    private val mark: Mark,
    private val toPosition: Time
) : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.moveMark(mark, toPosition)
    }
}
