/*
 * Bundles single resource events; contains checks whether any bundled event targets an id.
 */
package app.tallelor.kit.event

interface BulkResourceEvent<out ID, out R> : ResourceEvent<ID, R> {
    val events: List<SingleResourceEvent<ID, R>>

    fun contains(id: @UnsafeVariance ID): Boolean {
        return events.any { it.resourceId == id }
    }
}
