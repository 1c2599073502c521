/*
 * Records that the resource with the given id was deregistered; it carries no resource value.
 */
package app.tallelor.kit.event

data class ResourceDeregisteredEvent<ID, R>(override val resourceId: ID): SingleResourceEvent<ID, R>
