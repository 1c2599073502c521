/*
 * Pairs a batch of streamed tracks with a nullable next URL.
 */
package app.tallelor.kit.model

data class RawPlaylistTracksResult(var tracks: Array<StreamedTrack>, var nextUrl: String?)
