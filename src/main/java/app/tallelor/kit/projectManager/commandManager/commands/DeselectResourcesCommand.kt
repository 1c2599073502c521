/*
 * Command that deselects only the listed resources, passing the list to the markup feature as
 * given.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class DeselectResourcesCommand(val resources: List<URID>) : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.deselectResources(resources)
    }
}
