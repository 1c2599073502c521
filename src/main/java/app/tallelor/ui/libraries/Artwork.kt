/*
 * Holds an artwork URL and an integer total, both mutable.
 */
package app.tallelor.ui.libraries

data class Artwork(var url: String,
                   var total: Int
)
