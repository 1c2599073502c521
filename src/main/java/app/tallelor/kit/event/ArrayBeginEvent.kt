/*
 * Carries the full element list a collector starts from.
 */
package app.tallelor.kit.event

data class ArrayBeginEvent<out E> (
    val elements: List<E>
) : ArrayEvent<E> {
    override val eventId: ArrayEventId
        get() = ArrayEventId.Begin
}
