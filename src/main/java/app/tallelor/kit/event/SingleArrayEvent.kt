package app.tallelor.kit.event

/**
 * Adds no members to ArrayEvent; it only marks single-element events.
 */
interface SingleArrayEvent<E>: ArrayEvent<E>
