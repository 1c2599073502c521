/*
 * Holds the songs, artists and albums from one streaming-service search as separate mutable lists.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.StreamedTrack

class StreamingServiceSearchResultSet(
  val songs: MutableList<StreamedTrack>,
  val artists: MutableList<Artist>,
  val albums: MutableList<Album>
)
