/*
 * Unloads the project, logs the error with a tag taken from the scope's class, and builds a
 * readable scope label from the first track. It then passes title, message and scope to
 * showLoadFailure on the main dispatcher.
 */
package app.tallelor.kit.conductor

import android.util.Log

import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.util.ALog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a failed project load: unloads the project, logs the error and shows a
 * failure message on the main thread.
 */
suspend fun TallelorConductor.onLoadError(
    scope: CoroutineScope,
    project: Project,
    queueEntry: QueueEntry,
    e: Throwable,
) {
    projectLoader.unloadProject()

    val exception = e.message.orEmpty()
    // canonicalName is null for anonymous or local classes, so simpleName is the fallback.
    val tag = scope::class.java.canonicalName ?: scope::class.java.simpleName
    ALog.println(Log.ERROR, tag, "$exception\n${Log.getStackTraceString(e)}")

    val failedAppScope = project.tracks.firstOrNull()?.scope
    // Example: "audio-engine_v2" splits into audio, engine and v2, then joins as "Audio Engine
    // V2". With no tracks or no scope the label is empty.
    val scopeDisplay = failedAppScope?.value?.split('-', '_', ' ')
        ?.joinToString(" ") { capitalizeSegment(it) }
        .orEmpty()

    val title = onFailTitle(e, scopeDisplay)
    val message = onFailMessage(e, scopeDisplay)

    // The message is pushed from the main thread.
    withContext(Dispatchers.Main) {
        showLoadFailure(project, failedAppScope, e, queueEntry, title, message)
    }
}
