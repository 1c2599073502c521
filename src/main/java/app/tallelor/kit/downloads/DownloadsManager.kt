/*
 * Contract for a keyed download tracker built on Android's DownloadManager. A caller starts a
 * download under a string key through a fluent RequestBuilder that ends with send. The same key is
 * then used to query state, progress, status or error text, or to remove the entry. Changes can be
 * watched on one shared flow of key and state pairs, or on a per-key StateFlow. Status holds a
 * download's recorded fields, most of them nullable.
 */
package app.tallelor.kit.downloads

import android.app.DownloadManager
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DownloadsManager {
    val downloadStateChange: Flow<Pair<String, State>>

    fun contains(key: String) : Boolean

    @Throws(ClassNotFoundException::class)
    fun getProgress(key: String) : Double?
    fun getState(key: String) : State
    @Throws(ClassNotFoundException::class)
    fun getErrorReason(key: String) : String?

    fun download(key: String, uri: Uri) : RequestBuilder
    /**
     * Parses the string with Uri.parse and delegates to the Uri overload.
     */
    fun download(key: String, url: String) : RequestBuilder = download(key, Uri.parse(url))
    fun flowFor(key: String) : StateFlow<State>

    fun remove(key: String) : Boolean

    fun getStatus(key: String) : Status?

    interface RequestBuilder {
        fun setMimeType(mimeType: String) : RequestBuilder
        fun setTitle(title: String) : RequestBuilder
        fun setDestination(destination: Uri) : RequestBuilder
        fun setNotificationVisibility(visibility: NotificationVisibility) : RequestBuilder

        fun send() : Long

        // Parses the string with Uri.parse and delegates to the Uri overload of setDestination.
        fun setDestination(destination: String) : RequestBuilder = setDestination(Uri.parse(destination))
    }

    enum class State {
        Invalid,
        Downloading,
        Complete,
        Failed
    }

    data class Status(
        val id: Long,
        val status: State,

        val bytesDownloadedSoFar: Long?,
        val totalSizeBytes: Long?,
        val reason: Int?,
        val description: String?,
        val lastModifiedTimestamp: Long?,

        val localUri: Uri?,
        val mediaproviderUri: String?,
        val mediaType: String?,
        val title: String?,
        val uri: String?
    ) {
        /**
         * Gives the fraction of bytes done, or null if either count is missing; for example, 250
         * of 1000 bytes gives 0.25.
         */
        val progress: Double?
            get() {
                return if (totalSizeBytes == null || bytesDownloadedSoFar == null)
                    null
                else
                    bytesDownloadedSoFar.toDouble() / totalSizeBytes.toDouble()
            }

        /**
         * Only an TallelorDownloadsManager can translate the code; any other manager gives null.
         */
        fun getReason(manager: DownloadsManager) : String? = (manager as? TallelorDownloadsManager)?.getErrorReason(reason)
    }

    /**
     * Each constant wraps the matching DownloadManager.Request visibility flag, so value is the
     * platform constant itself.
     */
    enum class NotificationVisibility(val value: Int) {
        Visible(DownloadManager.Request.VISIBILITY_VISIBLE),
        VisibleNotifyCompleted(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED),
        Hidden(DownloadManager.Request.VISIBILITY_HIDDEN),
        VisibleNotifyOnlyCompletion(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
    }
}
