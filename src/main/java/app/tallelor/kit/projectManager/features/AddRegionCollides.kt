/*
 * Tells whether a possibly null region collides with the fixed span from positionA to positionB; a
 * null region never collides.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Region

class AddRegionCollides(
    private val positionA: Time,
    private val positionB: Time,
) {

    suspend operator fun invoke(value: Region?): Boolean =
        value != null && value.collides(positionA, positionB)

}
