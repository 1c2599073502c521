/*
 * Base for markup commands, giving them the markup feature found among the inherited features.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.util.MarkupFeatureNotFoundException

abstract class MarkupCommand : FeatureCommand() {
    /**
     * Recomputed on every read: yields the first MarkupFeature in features, or throws
     * MarkupFeatureNotFoundException when none exists, so it is never null.
     */
    internal val markupFeatureOrDie: MarkupFeature
        get() {
            return features.filterIsInstance<MarkupFeature>().firstOrNull()
                ?: throw MarkupFeatureNotFoundException()
        }
}
