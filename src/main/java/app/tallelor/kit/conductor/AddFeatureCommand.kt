/*
 * Adds the given feature command to the project manager's command manager when one is provided,
 * then sets the song-loading preference to false.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommand

suspend fun TallelorConductor.addFeatureCommand(manager: ProjectManager, command: FeatureCommand?) {
    if (command != null) {
        manager.commandManager.add(command)
    }

    // This runs whether or not a command was added.
    TallelorKitComponent.preferences.edit()
        .putBoolean(TallelorConductor.PREF_SONG_LOADING, false)
        .apply()
}
