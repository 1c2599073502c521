/*
 * Predicate that is true when a resource's URID has a non-null parent.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource

internal object ResourceHasParent : (Resource) -> Boolean {
    override fun invoke(resource: Resource): Boolean =
        resource.urid.parent != null
}
