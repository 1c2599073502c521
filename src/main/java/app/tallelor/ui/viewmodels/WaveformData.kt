/*
 * Pairs a waveform with its duration so both travel as one value.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Waveform

data class WaveformData(
    val data: Waveform,
    val duration: Time,
)
