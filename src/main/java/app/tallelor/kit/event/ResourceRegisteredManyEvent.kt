/*
 * Groups many registration events into one bulk event, through the overridden events list.
 */
package app.tallelor.kit.event

data class ResourceRegisteredManyEvent<ID, R>(override val events: List<ResourceRegisteredEvent<ID, R>>): BulkResourceEvent<ID, R>
