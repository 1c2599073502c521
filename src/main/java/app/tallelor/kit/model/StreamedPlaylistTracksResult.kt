/*
 * Holds tracks and a nullable next URL; as a plain class, equality is identity.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.models.Track

class StreamedPlaylistTracksResult(var tracks: List<Track>,
                                   var nextUrl: String?)
