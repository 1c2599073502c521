/*
 * Selects resources by URID through the markup feature, either exclusively or inclusively
 * depending on a flag that defaults to false.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.resources.URID

/**
 * SelectResourcesCommand
 */
class SelectResourcesCommand(val resources: List<URID>, private val exclusive: Boolean = false) : MarkupCommand() {

    override suspend fun execute(): MarkupFeature {
        return markupFeatureOrDie.let {
            if (exclusive) {
                it.selectResourcesExclusive(resources)
            } else {
                it.selectResourcesInclusive(resources)
            }
            // Returns the feature itself rather than the result of the selection call.
            it
        }
    }
}
