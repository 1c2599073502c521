/*
 * Base class that gives tempo commands their tempo feature, looked up in the inherited features
 * each time the property is read.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.TempoFeature
import app.tallelor.kit.util.TempoFeatureNotFoundException

abstract class TempoCommand : FeatureCommand() {
    val tempoFeatureOrDie: TempoFeature
        get() {
            // The first TempoFeature found is used; if there is none, this throws
            // TempoFeatureNotFoundException rather than returning null.
            return features.filterIsInstance<TempoFeature>().firstOrNull()
                ?: throw TempoFeatureNotFoundException()
        }
}
