/*
 * An unchecked exception type that carries no message or cause.
 */
package app.tallelor.kit.model

class ReceiverIsNotFlowObjectException : RuntimeException()
