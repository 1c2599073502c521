/*
 * Asks the first markup feature to jump to the previous mark.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class GotoPreviousMarkCommand: MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.gotoPreviousMark()
    }
}
