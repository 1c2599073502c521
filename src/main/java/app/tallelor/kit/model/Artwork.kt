/*
 * An image URL with optional dimensions and colors, plus the Thumbnail and Cover representations.
 */
package app.tallelor.kit.model

data class Artwork(var url: String, var width: Int? = null, var height: Int? = null,
                   var colors: ArtworkColors? = null) {

    enum class Representation {
        Thumbnail,

        Cover
    }
}
