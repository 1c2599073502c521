/*
 * Copies an Album into a new Album and, through the library, gives the copy a URID in the
 * library's primary scope before returning it.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.web.StreamingServiceBridge

private class AlbumResourceMapper<Bridge: StreamingServiceBridge, Token>(private val library: StreamingServiceLibrary<Bridge, Token>) : (Album) -> Album {
    override fun invoke(it: Album) = Album(
        it.name,
        it.artistName,
        it.songCount,
        it.id,
        it.images
    ).also {
        // Inside also, it is the new copy, so the identifier is the copy's id passed through
        // Track.encodeIdentifier.
        with(library) { setResourceId(it, URID(
            scope = library.primaryScope,
            type = Resource.resourceTypeFor(Album::class),
            identifier = Track.encodeIdentifier(it.id)
        )) }
    }
}
