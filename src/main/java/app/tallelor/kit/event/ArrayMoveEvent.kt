/*
 * Describes moving one list element from index from to index to.
 */
package app.tallelor.kit.event

data class ArrayMoveEvent<out E>(
    val from: Int,
    val to: Int
) : ArrayEvent<E> {
    override val eventId: ArrayEventId = ArrayEventId.Move
}
