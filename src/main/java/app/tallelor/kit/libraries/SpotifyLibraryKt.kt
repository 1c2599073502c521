/*
 * Defines the Spotify scope and a tag built from its value, recreated on each access.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.resources.AppScope

val AppScope.Companion.SPOTIFY
    get() = AppScope("spotify")

val Tag.Companion.SPOTIFY_LIBRARY
    get(): Tag {
        return Tag(AppScope.SPOTIFY.value)
    }
