/*
 * Groups many modification events into one bulk event, through the overridden events list.
 */
package app.tallelor.kit.event

data class ResourceModifiedManyEvent<ID, R>(override val events: List<ResourceModifiedEvent<ID, R>>): BulkResourceEvent<ID, R>
