package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.util.MarkupFeatureNotFoundException

abstract class MarkupCommand : FeatureCommand() {
    /**
     * Only the first MarkupFeature is used; none present throws MarkupFeatureNotFoundException.
     */
    internal fun getMarkupFeatureOrDie(): MarkupFeature {
        return features.filterIsInstance<MarkupFeature>().firstOrNull()
            ?: throw MarkupFeatureNotFoundException()
    }
}
