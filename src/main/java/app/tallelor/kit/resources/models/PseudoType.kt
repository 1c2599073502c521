/*
 * Base for pseudo resources, which reference no other resources, so orphan cleanup does nothing.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

open class PseudoType : Resource() {
    final override fun getAllResourceReferences(): List<URID> {
        return emptyList()
    }

    override fun removeOrphanedResourceReference(urid: URID) {
    }
}
