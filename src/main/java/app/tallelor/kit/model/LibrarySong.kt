/*
 * Builds a Track from library title, artist, album and duration, passing null for the two other
 * constructor arguments.
 */
package app.tallelor.kit.model

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.models.Track

data class LibrarySong(
	val libraryTitle: String?,
	var libraryArtist: String?,
	var libraryAlbum: String?,
	var libraryDuration: Time
) : Track(
	libraryTitle,
	libraryArtist,
	libraryAlbum,
	null,
	null,
	libraryDuration
)
