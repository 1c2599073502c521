/*
 * Sealed root of array change events, each reporting its ArrayEventId.
 */
package app.tallelor.kit.event

sealed interface ArrayEvent<out E> {
    val eventId: ArrayEventId
}
