/*
 * Debug action that asks the shared conductor to unload its project.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent

suspend fun SettingsDebugViewModel.unloadPlayer() {
    MainComponent.tallelorKit.conductor.unloadProject()
}
