/*
 * Groups several single removals into one bulk event for batch handling.
 */
package app.tallelor.kit.event

data class ArrayRemovedManyEvent<out E>(
    override val events: List<ArrayRemovedEvent<E>>
) : BulkArrayEvent<E> {
    override val eventId = ArrayEventId.RemovedMany
}
