/*
 * Queues every song in the set on the conductor, one after another.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.resources.URID

suspend fun queueSongsBlock(songs: Set<URID>, conductor: TallelorConductor) {
    songs.forEach { song ->
        conductor.queueSong(song)
    }
}
