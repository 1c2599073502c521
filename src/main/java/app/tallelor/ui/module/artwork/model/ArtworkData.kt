/*
 * Bundles a drawable with its optional artwork item and quality.
 */
package app.tallelor.ui.module.artwork.model

import android.graphics.drawable.Drawable
import app.tallelor.kit.model.Artwork

data class ArtworkData(
    val drawable: Drawable,
    val item: Artwork?,
    val quality: Quality
)
