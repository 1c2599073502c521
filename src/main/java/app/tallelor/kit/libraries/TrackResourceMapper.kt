/*
 * Converts a StreamedTrack into a Track with its duration in milliseconds and no track number,
 * then attaches a URID in the library's primary scope.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.web.StreamingServiceBridge
import kotlin.math.roundToLong

private class TrackResourceMapper<Bridge: StreamingServiceBridge, Token>(private val library: StreamingServiceLibrary<Bridge, Token>) : (StreamedTrack) -> Track {
    override fun invoke(it: StreamedTrack) =
        Track(
            title = it.title,
            artist = it.artist,
            album = it.album,
            images = it.images,
            // duration arrives as seconds in a string; -1 ms marks an unknown length
            duration = it.duration?.let { Time(ms = (it.toDouble() * 1000.0).roundToLong()) } ?: Time(
                ms = -1
            ),
            trackNumber = null
        ).also { track ->
            with(library) { setResourceId(track, URID(
                scope = library.primaryScope,
                type = Resource.resourceTypeFor(Track::class),
                identifier = Track.encodeIdentifier(it.identifier)
            )) }
        }
}
