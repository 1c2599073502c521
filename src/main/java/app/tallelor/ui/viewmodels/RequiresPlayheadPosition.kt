/*
 * Contract for a view model whose playhead position is read and set as a non-null Time.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.kit.audioEngine.Time

interface RequiresPlayheadPosition {
    var playheadPosition: Time
}
