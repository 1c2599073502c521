/*
 * Sealed base for array events that bundle a list of single events.
 */
package app.tallelor.kit.event

sealed interface BulkArrayEvent<out E> : ArrayEvent<E> {
    val events: List<SingleArrayEvent<E>>
}
