/*
 * Reloads the project through the conductor, suspending until reloadProject returns.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent

internal suspend fun reloadPlayer() {
    MainComponent.tallelorKit.conductor.reloadProject()
}
