/*
 * Base for pitch commands, giving subclasses a getter that looks up the pitch feature among the
 * command's features.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.PitchFeature
import app.tallelor.kit.util.PitchFeatureNotFoundException

/**
 * PitchCommand
 */
abstract class PitchCommand : FeatureCommand() {

    /**
     * Takes the first PitchFeature found and throws PitchFeatureNotFoundException if there is
     * none.
     */
    val pitchFeatureOrDie: PitchFeature
        get() = features.filterIsInstance<PitchFeature>().firstOrNull() ?: throw PitchFeatureNotFoundException()
}
