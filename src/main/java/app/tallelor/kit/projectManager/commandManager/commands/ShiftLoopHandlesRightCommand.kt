/*
 * Command with no arguments that calls the markup feature's shiftRight when executed.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ShiftLoopHandlesRightCommand : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.shiftRight()
    }
}
