package app.tallelor.ui.libraries

import app.tallelor.kit.TallelorKitComponent

import kotlinx.coroutines.delay

/**
 * Runs from the page's reloadTrack callback.
 */
internal suspend fun reloadTrack() {
    // Wait briefly before reloading the project
    delay(32)
    TallelorKitComponent.tallelorKit.conductor.reloadProject()
}
