/*
 * Turns a finished raw track search Result into a TracksPayload for a waiting coroutine, or
 * resumes it with a wrapped RuntimeException; each resume call resumes the continuation once, so
 * it must run only once.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.StreamingServiceTracksRawPayload
import app.tallelor.kit.model.TracksPayload
import app.tallelor.kit.web.StreamingServiceBridge
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class FilteredLibraryResultsHandler<Bridge: StreamingServiceBridge, Token>(private val searchJsResult: Result<StreamingServiceTracksRawPayload>, private val library: StreamingServiceLibrary<Bridge, Token>, private val cont: Continuation<TracksPayload>) {
    fun resume() {
        searchJsResult.onSuccess {
            // A track count or offset that is not a whole number, such as 12.5, becomes null.
            val payload = TracksPayload(
                library.parseStreamedTracks(it.tracks).toTypedArray(),
                it.totalNumTracksOrOffset.toIntOrNull(),
                it.nextUrl
            )
            cont.resume(payload)
        }
        searchJsResult.onFailure {
            cont.resumeWithException(RuntimeException("getFilteredLibraryResults failed unexpectedly", it))
        }
    }
}
