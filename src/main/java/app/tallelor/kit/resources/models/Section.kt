/*
 * Resource naming a span between two marks, kept as plain string ids; it reports no references to
 * other resources, so orphan cleanup has nothing to touch.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

data class Section(
    var name: String,
    var fromMarkId: String,
    var toMarkId: String

) : Resource() {

    /**
     * The mark ids are Strings, not URIDs, so they are not reported and an empty list is returned.
     */
    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }

    override fun removeOrphanedResourceReference(urid: URID) {

    }
}
