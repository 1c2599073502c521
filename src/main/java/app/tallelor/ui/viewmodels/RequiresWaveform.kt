/*
 * Contract for a view model that holds a nullable Waveform set from outside.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.kit.model.Waveform

interface RequiresWaveform {
    var waveform: Waveform?
}
