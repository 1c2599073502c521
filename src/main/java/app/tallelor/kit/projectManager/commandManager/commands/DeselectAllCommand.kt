/*
 * Command that clears every selection through the markup feature and returns nothing.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class DeselectAllCommand : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.deselectAll()
    }
}
