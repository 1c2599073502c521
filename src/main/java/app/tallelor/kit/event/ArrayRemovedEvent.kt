/*
 * Describes the removal of one element at index, carrying the removed element.
 */
package app.tallelor.kit.event

data class ArrayRemovedEvent<out E>(
    val index: Int,
    val element: E
) : SingleArrayEvent<E> {
    override val eventId = ArrayEventId.Removed
}
