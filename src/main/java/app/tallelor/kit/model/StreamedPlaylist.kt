package app.tallelor.kit.model

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

/**
 * A playlist of a streaming service, read from the service's JSON; the library sets its urid.
 */
class StreamedPlaylist(val id: String,
                       val name: String,
                       var images: List<Artwork>? = null) : Resource() {

    override fun removeOrphanedResourceReference(urid: URID) {
        // a playlist of a streaming service holds no resource references
    }

    override fun getAllResourceReferences(): List<URID> = listOf()

    override fun toString(): String {
        return "StreamedPlaylist(name=$name, id=$id)"
    }
}
