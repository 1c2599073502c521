/*
 * Base for looping commands, giving them the looping feature found among the inherited features.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.kit.util.LoopingFeatureNotFoundException

abstract class LoopingCommand : FeatureCommand() {
    /**
     * Recomputed on every read: yields the first LoopingFeature in features, or throws
     * LoopingFeatureNotFoundException when none exists, so it is never null.
     */
    internal val loopingFeatureOrDie: LoopingFeature
        get() {
            return features.filterIsInstance<LoopingFeature>().firstOrNull()
                ?: throw LoopingFeatureNotFoundException()
        }
}
