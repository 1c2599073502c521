/*
 * Signals that all elements were cleared; the Unit field lets it be a data class.
 */
package app.tallelor.kit.event

data class ArrayClearEvent<out E>(
    val ignoreMe: Unit = Unit
) : ArrayEvent<E> {
    override val eventId: ArrayEventId
        get() = ArrayEventId.Clear
}
