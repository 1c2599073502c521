/*
 * Base for commands that act on a loop trainer feature, which is looked up from the inherited
 * features list each time.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.LoopTrainerFeature
import app.tallelor.kit.util.LoopingFeatureNotFoundException

abstract class LoopTrainerCommand : FeatureCommand() {
    /**
     * Returns the first LoopTrainerFeature in features, or throws LoopingFeatureNotFoundException
     * when none is present.
     */
    fun getLoopTrainerFeatureOrDie(): LoopTrainerFeature {
        return features.filterIsInstance<LoopTrainerFeature>().firstOrNull()
            ?: throw LoopingFeatureNotFoundException()
    }
}
