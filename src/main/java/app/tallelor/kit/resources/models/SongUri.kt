/*
 * Resource pairing a URI string with an AudioEngineName; it holds no references to other
 * resources, so both overrides do nothing of note.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.model.AudioEngineName
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

data class SongUri(
    var uri: String,

    var audioEngineName: AudioEngineName

) : Resource() {


    /**
     * The uri is a plain String rather than a URID, so an empty list is returned.
     */
    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }

    /**
     * Nothing to remove, since no references are ever reported.
     */
    override fun removeOrphanedResourceReference(urid: URID) {

    }
}
