/*
 * Turns an incoming VIEW or SEND intent into a song URID. run wraps findSongRequest in an already
 * completed Deferred, so failures surface as exceptions on await rather than from run.
 * findSongRequest picks a URI from the intent, and extractSongRequest resolves it through
 * ContentUriResolver.
 */
package app.tallelor.import_

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.tallelor.InvalidSongRequestException
import app.tallelor.UnableToResolveSongRequestException
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.resources.URID
import app.tallelor.util.ContentUriResolver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class ImportRequest {
    suspend fun run(context: Context, intent: Intent, applicationSettings: ApplicationSettings): Deferred<URID?> {
        val task = CompletableDeferred<URID?>()

        try {
            val urid = findSongRequest(context, intent, applicationSettings)
            task.complete(urid)
        } catch (exception: Exception) {
            task.completeExceptionally(exception)
        }

        return task
    }

    private suspend fun extractSongRequest(context: Context, intent: Intent, uri: Uri, applicationSettings: ApplicationSettings): URID {
        // A null resolution becomes UnableToResolveSongRequestException, while a missing URI
        // raises InvalidSongRequestException in findSongRequest.
        return ContentUriResolver.resolve(context, uri, intent.type, applicationSettings)
                ?: throw UnableToResolveSongRequestException()
    }

    private suspend fun findSongRequest(context: Context, intent: Intent, applicationSettings: ApplicationSettings): URID? {
        if (intent.action != Intent.ACTION_VIEW && intent.action != Intent.ACTION_SEND) {
            // Other actions are not import requests and yield null rather than an error.
            return null
        }

        // The URI is taken from the intent's data URI first, then from the first clip data item,
        // then from the plain-text extra parsed as a URI.
        val uri = when {
            intent.data != null -> intent.data
            intent.clipData != null -> intent.clipData?.getItemAt(0)?.uri
            intent.type == "text/plain" -> Uri.parse(intent.getStringExtra(Intent.EXTRA_TEXT))
            else -> null
        }

        if (uri == null) {
            throw InvalidSongRequestException()
        }

        return extractSongRequest(context, intent, uri, applicationSettings)
    }
}
