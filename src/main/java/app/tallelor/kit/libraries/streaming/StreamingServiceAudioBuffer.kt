/*
 * Mutable start and end pair with data-class equality and copying.
 */
package app.tallelor.kit.libraries.streaming

data class StreamingServiceAudioBuffer(var start: Double, var end: Double)
