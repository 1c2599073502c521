/*
 * Unchecked track-load error that only this module can construct.
 */
package app.tallelor.kit.audioEngine

class AudioEngineException internal constructor(error: String) : RuntimeException(error)
