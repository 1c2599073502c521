/*
 * Replaces Robolectric's DownloadManager shadow so that the app's download polling and file
 * handling can run in tests. query builds its own cursor with every column the app may read. It
 * fills the values the shadow's requests hold and leaves reason, last modified time and media
 * provider uri null. finishAll completes the pending requests itself by fetching their uris, after
 * which query reports them as successful with their sizes.
 */
package app.tallelor.atd

import android.app.DownloadManager
import android.app.DownloadManager.Query
import android.database.Cursor
import android.database.MatrixCursor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import java.io.File
import java.net.URL

/**
 * The device's DownloadManager for tests: Robolectric's, with a query cursor that has every column
 * (its own cursor cannot tell a null column), and [finishAll] doing the downloads over HTTP.
 */
@Implements(DownloadManager::class)
class DeviceDownloads : ShadowDownloadManager() {
    @Implementation
    override fun query(query: Query): Cursor {
        val columns = arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI,
            DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_DESCRIPTION,
            DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.COLUMN_MEDIAPROVIDER_URI, DownloadManager.COLUMN_MEDIA_TYPE)
        val cursor = MatrixCursor(columns)
        // Rows follow the order of the query's ids, and an id with no request is skipped.
        for (id in Shadow.extract<ShadowQuery>(query).ids) {
            val request = shadowOf(getRequest(id) ?: continue)
            cursor.addRow(arrayOf(id, request.status, request.uri, request.destination, request.title, request.totalSize,
                request.bytesSoFar, null, request.description, null, null, request.mimeType))
        }
        return cursor
    }

    companion object {
        /** Fetches every pending request to its destination, as the platform would; returns their ids. */
        fun finishAll(manager: DownloadManager): List<Long> {
            val shadow = Shadow.extract<DeviceDownloads>(manager)
            // Ids are tried from 0 through requestCount + 1; an id with no request, or one already
            // successful, is skipped, so a second call finishes only new requests.
            return (0L..shadow.requestCount + 1L).mapNotNull { id ->
                val request = shadowOf(shadow.getRequest(id) ?: return@mapNotNull null)
                if (request.status == DownloadManager.STATUS_SUCCESSFUL) return@mapNotNull null
                // The whole body is read at once; a failed fetch throws and stops the remaining
                // downloads.
                val bytes = URL(request.uri.toString()).readBytes()
                File(request.destination.path!!).writeBytes(bytes)
                // Total and downloaded sizes are both set to the fetched length, for example 1024
                // and 1024 for a 1024-byte body, so the download reads as complete.
                request.totalSize = bytes.size.toLong()
                request.bytesSoFar = bytes.size.toLong()
                request.status = DownloadManager.STATUS_SUCCESSFUL
                id
            }
        }
    }
}
