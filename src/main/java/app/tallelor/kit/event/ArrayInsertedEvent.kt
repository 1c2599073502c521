/*
 * Reports one element inserted at the given index, along with the inserted value.
 */
package app.tallelor.kit.event

data class ArrayInsertedEvent<out E>(
    val index: Int,
    val element: E
) : SingleArrayEvent<E> {
    override val eventId: ArrayEventId
        get() = ArrayEventId.Inserted
}
