/*
 * Receives each result from publishSongAnalysis, before the waveform state is set to available.
 */
package app.tallelor.kit.audioEngine

interface SongAnalysisListener {
    fun onSongAnalysis(songAnalysis: SongAnalysis)
}
