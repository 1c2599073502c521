/*
 * Loads a queue entry through the conductor: a null entry unloads the project, otherwise the song
 * is processed, the queue moves to the entry, a loading flag is saved and the load is handed to
 * the project load worker.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.resources.models.QueueEntry
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadEntry(
    queueEntry: QueueEntry?,
    conductor: TallelorConductor,
    shouldBeginPlayback: Boolean,
    command: FeatureCommand?
) {
    // With no entry there is nothing to play, so the current project is unloaded.
    if (queueEntry == null) {
        conductor.projectLoader.unloadProject()
        return
    }

    // A null result from processSong ends the load quietly; otherwise the entry's value is
    // replaced by the project's urid.
    val project = conductor.processSong(queueEntry.value) ?: return
    queueEntry.value = project.urid

    // Safely navigate to the position in the queue we are going to load
    // the song to.
    try {
        conductor.queueManager.goto(queueEntry.key)
    } catch (e: IllegalArgumentException) {
        TallelorKitComponent.messageService.log(
            "LoadEntry error",
            "Underlying error was: '$e'",
            Severity.Error,
            tags(Tag.tallelor, Tag.conductor)
        )
        return
    }

    TallelorKitComponent.preferences
        .edit()
        .putBoolean(TallelorConductor.PREF_SONG_LOADING, true)
        .apply()

    // On success the result and the optional command go to addFeatureCommand; on failure
    // onLoadError receives the project and entry.
    conductor.projectLoadWorker.requestExecution(
        TallelorConductor.ProjectLoadWorkerRequest(
            project,
            shouldBeginPlayback
        ).onSuccess { conductor.addFeatureCommand(it, command) }.onFail { conductor.onLoadError(this, project, queueEntry, it) }
    )
}
