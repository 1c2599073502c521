/*
 * Builds a Track from its title, artist, album and artwork and registers it with the provider,
 * optionally under a parent, choosing the register overload by whether an identifier is given.
 */
@file:JvmName("TrackKt")

package app.tallelor.kit.resources.models

import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID

public suspend fun MutableResourceProvider.createInlineTrack(
    title: String,
    artist: String,
    album: String,
    images: List<Artwork>,
    identifier: String? = null,
    parent: URID? = null
): Track {
    // With a null identifier, the overload without one is called; otherwise the given identifier
    // is passed through. In both cases albumId and duration keep their defaults.
    return if (identifier == null) {
        register(Track(title, artist, album, images = images), parent)
    } else {
        register(Track(title, artist, album, images = images), identifier, parent)
    }
}
