/*
 * Unloads a Spotify-scoped project through the conductor and tells the user, in a dismissible
 * dialog on the current activity, that the song changed elsewhere.
 */
package app.tallelor.ui.libraries

import androidx.appcompat.app.AlertDialog

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R

suspend fun songChangedFromElsewhere() {
    // Returns quietly when there is no project manager or no open project.
    val project = (TallelorKitComponent.tallelorKit.projectManager ?: return).project ?: return

    if (project.primaryTrack.scope != AppScope.SPOTIFY) return
    TallelorKitComponent.tallelorKit.conductor.unloadProject()

    val context = TallelorUiComponent.manager.currentActivity.value!!

    AlertDialog.Builder(context)
        .setMessage(R.string.dialog_spotify_song_changed_elsewhere)
        .setCancelable(true)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}
