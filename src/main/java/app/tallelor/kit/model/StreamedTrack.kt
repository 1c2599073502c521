/*
 * Describes a streamed track; only title and identifier are required, and the other fields may be
 * null.
 */
package app.tallelor.kit.model

class StreamedTrack(var title: String,
                    var artist: String?, var album: String?,
                    var identifier: String, var duration: String? = null, var url: String? = null,
                    var images: List<Artwork>? = null)
