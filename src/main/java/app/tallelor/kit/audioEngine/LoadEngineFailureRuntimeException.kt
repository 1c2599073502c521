/*
 * An unchecked exception that carries only a message string and no cause.
 */
package app.tallelor.kit.audioEngine

class LoadEngineFailureRuntimeException(message: String) : RuntimeException(message)
