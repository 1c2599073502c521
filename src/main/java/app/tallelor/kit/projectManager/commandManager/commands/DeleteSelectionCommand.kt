/*
 * Command that deletes whatever is currently selected, through the markup feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class DeleteSelectionCommand : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.deleteSelection()
    }
}
