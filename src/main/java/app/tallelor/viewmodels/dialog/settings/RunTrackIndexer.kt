/*
 * Restarts the track indexer, suspending until its restart call returns.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent

internal suspend fun runTrackIndexer() {
    MainComponent.trackIndexer.restart()
}
