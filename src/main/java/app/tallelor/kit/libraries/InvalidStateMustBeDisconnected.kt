/*
 * Thrown when an operation requires the library to be disconnected first.
 */
package app.tallelor.kit.libraries

class InvalidStateMustBeDisconnected : RuntimeException("Library must be disconnected to perform this operation") {
}
