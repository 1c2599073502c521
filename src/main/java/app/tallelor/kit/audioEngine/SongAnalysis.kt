/*
 * Holds one song's analysis result: tempo, key index, an optional note array and a waveform, which
 * BaseAudioEngine passes on to its listener.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.model.Waveform

data class SongAnalysis(
    val bpm: Int,
    val keyIndex: Int,
    val notes: ShortArray?,
    val waveform: Waveform,
) {
    // Equality is by identity only.
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int {
        var result = bpm.hashCode()
        result = 31 * result + keyIndex.hashCode()
        // Hashes the note array by content, and a null array adds 0.
        result = 31 * result + (notes?.contentHashCode() ?: 0)
        result = 31 * result + waveform.hashCode()
        return result
    }
}
