/*
 * Rebuilds an Artist from its name, id and images, then uses the library to give the new Artist a
 * URID in the library's primary scope.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.web.StreamingServiceBridge

private class ArtistResourceMapper<Bridge: StreamingServiceBridge, Token>(private val library: StreamingServiceLibrary<Bridge, Token>) : (Artist) -> Artist {
    override fun invoke(it: Artist) =
        Artist(
            name = it.name,
            id = it.id,
            images = it.images
        ).also {
            // with(library) brings setResourceId into scope; the identifier is the copy's id run
            // through Track.encodeIdentifier, and the Artist is returned after the URID is set.
            with(library) { setResourceId(it, URID(
                scope = library.primaryScope,
                type = Resource.resourceTypeFor(Artist::class),
                identifier = Track.encodeIdentifier(it.id)
            )) }
        }
}
