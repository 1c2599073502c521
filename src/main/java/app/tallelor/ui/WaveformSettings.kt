/*
 * Declares a single read-write Boolean property, showChunks, that implementers must back.
 */
package app.tallelor.ui

interface WaveformSettings {

    var showChunks: Boolean

}
