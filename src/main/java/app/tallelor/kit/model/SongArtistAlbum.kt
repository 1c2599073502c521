/*
 * Wraps a query string as a Resource holding no references to other resources.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

data class SongArtistAlbum(val query: String) : Resource() {
    override fun getAllResourceReferences(): List<URID> {
        return emptyList()
    }

    /**
     * Nothing is referenced, so there is nothing to drop.
     */
    override fun removeOrphanedResourceReference(urid: URID) { }
}
