/*
 * Base class that gives transport commands their transport feature, looked up in the inherited
 * features on every call.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.util.TransportFeatureNotFoundException

abstract class TransportCommand: FeatureCommand() {
    internal fun getTransportFeatureOrDie(): TransportFeature {
        // The first TransportFeature found is used; if there is none, this throws
        // TransportFeatureNotFoundException rather than returning null.
        return features.filterIsInstance<TransportFeature>().firstOrNull()
            ?: throw TransportFeatureNotFoundException()
    }
}
