/*
 * Groups the five color strings, bg and text1 to text4, that an Artwork can carry.
 */
package app.tallelor.kit.model

data class ArtworkColors(var bg: String, var text1: String, var text2: String, var text3: String, var text4: String)
