/*
 * A named playlist resource that points to no other resources, so reference clean-up always finds
 * nothing to remove here. images may be set after construction.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

/**
 * A playlist as a streaming service's JavaScript bridge reports it.
 */
class StreamedPlaylist(val id: String,
                       val name: String,
                       var images: List<Artwork>? = null) :
    Resource()
{
    override fun removeOrphanedResourceReference(urid: URID) {
        // a playlist holds no resource references
    }

    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }
}
