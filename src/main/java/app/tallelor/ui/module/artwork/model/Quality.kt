/*
 * Three quality levels that an ArtworkData value carries.
 */
package app.tallelor.ui.module.artwork.model

enum class Quality {
    DEFAULT,
    LOW_RES,
    BEST
}
