/*
 * Base for commands that need project features: the manager fills the list before the command
 * runs, and getFeature returns the first entry of the asked type, or null.
 */
package app.tallelor.kit.projectManager.commandManager

import app.tallelor.kit.commands.Command
import app.tallelor.kit.projectManager.features.Feature
import kotlin.reflect.KClass

abstract class FeatureCommand : Command {
    var features: List<Feature> = emptyList()

    inline fun <reified T : Feature> getFeature(clazz: KClass<T>): T? {
        return features.firstOrNull { clazz.isInstance(it) } as T?
    }
}
