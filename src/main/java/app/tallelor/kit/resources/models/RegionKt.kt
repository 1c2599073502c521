/*
 * Builds a Region from a name and two positions, registers it with the provider under the given
 * parent, and returns what register gives back.
 */
@file:JvmName("RegionKt")

package app.tallelor.kit.resources.models

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID

public suspend fun MutableResourceProvider.createInlineRegion(name: String, positionA: Time, positionB: Time, parent: URID): Region {
    return register(Region(name, positionA, positionB), parent)
}
