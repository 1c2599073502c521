/*
 * Describes a block of elements inserted into a list starting at index.
 */
package app.tallelor.kit.event

data class ArrayInsertedManyEvent<out E>(
    val index: Int,
    val elements: List<E>
) : ArrayEvent<E> {
    override val eventId: ArrayEventId = ArrayEventId.InsertedMany
}
