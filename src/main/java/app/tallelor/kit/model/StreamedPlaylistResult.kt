/*
 * Carries playlists and an optional next URL; data-class equality compares the array by reference.
 */
package app.tallelor.kit.model

data class StreamedPlaylistResult(var playlists: Array<StreamedPlaylist>,
                                  var nextUrl: String?)
