/*
 * Records that a resource was registered, with its id and value.
 */
package app.tallelor.kit.event

data class ResourceRegisteredEvent<ID, R>(override val resourceId: ID, val resource: R): SingleResourceEvent<ID, R>
