/*
 * Tells whether a possibly null mark collides with one fixed position; a null mark never collides.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Mark

class AddMarkCollides(
    private val position: Time
) {

    suspend operator fun invoke(value: Mark?): Boolean =
        value != null && value.collides(position)

}
