/*
 * Groups many deregistration events into one bulk event, through the overridden events list.
 */
package app.tallelor.kit.event

data class ResourceDeregisteredManyEvent<ID, R>(override val events: List<ResourceDeregisteredEvent<ID, R>>): BulkResourceEvent<ID, R>
