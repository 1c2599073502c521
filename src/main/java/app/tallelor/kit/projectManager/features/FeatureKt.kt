/*
 * Finds the first feature of a reified type in a FeatureList, returning null or throwing when none
 * matches.
 */
@file:JvmName("FeatureKt")

package app.tallelor.kit.projectManager.features

import java.util.NoSuchElementException

inline fun <reified T:Feature> FeatureList.tryGetFeature(): T? {
    return this.firstOrNull { it is T } as? T
}

inline fun <reified T:Feature> FeatureList.getFeature(): T {
    return try {
        this.first { it is T } as T
    } catch (ex: NoSuchElementException) {
        throw FeatureNotFoundException()
    }
}
