/*
 * Base class for queued work: CommandManager assigns state and features, then runs execute.
 */
package app.tallelor.kit.projectManager.commandManager

import app.tallelor.kit.projectManager.features.Feature
import kotlin.reflect.KClass

abstract class Command {
    var state = CommandState.Queued
    var features: List<Feature> = listOf()

    /**
     * Returns the first feature that is an instance of clazz, or null if there is none.
     */
    inline fun <reified T : Feature> getFeature(clazz: KClass<T>) = features.find { clazz.isInstance(it) } as? T

    abstract suspend fun execute() : Any?
}
