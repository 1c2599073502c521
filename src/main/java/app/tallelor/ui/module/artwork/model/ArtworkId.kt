/*
 * Keys artwork by URID and representation, compared by value.
 */
package app.tallelor.ui.module.artwork.model

import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.URID

data class ArtworkId(
    val urid: URID,
    val representation: Artwork.Representation
)
