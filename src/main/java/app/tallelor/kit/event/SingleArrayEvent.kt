/*
 * Sealed, so its implementations must be in this package and module.
 */
package app.tallelor.kit.event

sealed interface SingleArrayEvent<out E>: ArrayEvent<E>
