/*
 * Command with no arguments that calls the markup feature's shiftLeft when executed.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ShiftLoopHandlesLeftCommand : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.shiftLeft()
    }
}
