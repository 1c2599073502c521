package app.tallelor.kit.event

/**
 * Several single events delivered together as one emission.
 */
interface BulkArrayEvent<out E> : ArrayEvent<E> {
    val events: List<SingleArrayEvent<E>>
}
