/*
 * Resource with an optional title, artist and album and a nullable list of SongUri entries; it
 * reports no references and ignores orphan removal.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

data class Song(
    var title: String?,
    var artist: String?,
    var album: String?,
    var uris: List<SongUri>?

) : Resource() {

    /**
     * The uris list is not walked, so its SongUri entries add no references through a Song.
     */
    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }

    /**
     * No-op, matching the empty reference list above.
     */
    override fun removeOrphanedResourceReference(urid: URID) {

    }
}
