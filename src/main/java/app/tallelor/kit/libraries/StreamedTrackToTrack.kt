/*
 * Builds a library Track from a streamed track by copying its metadata and converting its duration
 * to a Time. It then tags the Track with a resource id in the library's primary scope and returns
 * it.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import kotlin.math.roundToLong

private class StreamedTrackToTrack(private val library: StreamingServiceLibrary<*, *>) :
    (StreamedTrack) -> Track {
    override fun invoke(track: StreamedTrack): Track {
        val libraryTrack = Track(
            title = track.title,
            artist = track.artist,
            album = track.album,
            albumArtist = null,
            images = track.images,
            duration = when (val duration = track.duration) {
                // A missing duration becomes Time(-1). Otherwise the value is multiplied by 1000
                // and rounded, so 0.0006 gives 1.
                null -> Time(-1)
                else -> Time((duration.toDouble() * 1000).roundToLong())
            },
        )
        // Inside with(library), setResourceId resolves against the library. The id carries the
        // encoded track identifier and no parent.
        with(library) { setResourceId(libraryTrack, URID(
            scope = library.primaryScope,
            type = Resource.resourceTypeFor(Track::class),
            identifier = Track.encodeIdentifier(track.identifier),
            parent = null
        )) }
        return libraryTrack
    }
}
