/*
 * Adds the id that each event about exactly one resource exposes.
 */
package app.tallelor.kit.event

interface SingleResourceEvent<out ID, out R>: ResourceEvent<ID, R> {
	val resourceId: ID
}
