/*
 * Maps caller-chosen keys to Android DownloadManager ids, keeps each key's last known state,
 * persists the key-to-id pairs in SharedPreferences and publishes state changes on a shared flow.
 * initialize has to run first, because it fills the lateinit map from the stored pairs and asks
 * the system manager for each id's current status. download returns a builder whose send enqueues
 * the request, records the key as Downloading, saves the pairs and emits. processDownloadBroadcast
 * takes an intent that carries a download id, re-reads that id's status and pushes the new state
 * to collectors from flowFor. Status, progress and error reason are read fresh from the system
 * manager on every call.
 */
package app.tallelor.kit.downloads

import android.app.DownloadManager
import android.app.DownloadManager as DM
import android.app.DownloadManager.Query as DQ
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.getColumn
import app.tallelor.kit.util.toMutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TallelorDownloadsManager(
    private val internalManager: DownloadManager,
    private val fileProvider: FileProvider,
    private val sharedPrefs: SharedPreferences
) : CoroutineScope, DownloadsManager {
    companion object {
        private const val PREFS_DOWNLOADS = "DownloadsManager.downloads"
    }

    /**
     * Holds key to (system download id, last known state). Reading it before initialize throws
     * UninitializedPropertyAccessException, and so does every method that uses it.
     */
    private lateinit var downloads: MutableMap<String, Pair<Long, DownloadsManager.State>>

    /**
     * Created with no replay and no extra buffer. A value emitted while nobody collects is lost,
     * and emit suspends until every current subscriber has taken the value.
     */
    private val _downloadStateChange =
        MutableSharedFlow<Pair<String, DownloadsManager.State>>()
    override val downloadStateChange =
        _downloadStateChange.asSharedFlow()

    /**
     * With SupervisorJob, one failed launched coroutine does not cancel the others in this scope.
     * Emissions and the flows made by flowFor run on the IO dispatcher.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    private fun query(downloadId: Long): Cursor =
        internalManager.query(DQ().setFilterById(downloadId))

    /**
     * This method restores downloads that were ongoing previously before.
     */
    fun initialize() {
        val downloadSet = sharedPrefs
            .getStringSet(PREFS_DOWNLOADS, emptySet())!!

        // Each stored string is split on '=' and parts 0 and 1 are read, so "report=42" becomes
        // ("report", 42). An id whose query returns no row stays in the map with state Invalid.
        downloads = downloadSet.stream()
            .map { it.split('=') }
            .map { Pair(it[0], it[1].toLong()) }
            .map { (key, downloadId) ->
                val downloadState = internalManager.query(DQ().setFilterById(downloadId)).use { cursor ->
                    if (cursor.moveToFirst())
                        cursor.getDownloadState()
                    else
                        DownloadsManager.State.Invalid
                }

                Pair(key, Pair(downloadId, downloadState))
            }
            .toMutableMap()

        // Restored states are emitted asynchronously. Only collectors already subscribed at that
        // moment see them.
        launch {
            for (entry in downloads) {
                _downloadStateChange.emit(Pair(entry.key, entry.value.second))
            }
        }
    }

    /**
     * Each call builds a new StateFlow that starts eagerly in this scope. Its first value is the
     * cached state, so a collector gets a value even before any emission.
     */
    override fun flowFor(key: String) =
        _downloadStateChange
            .filter { (id, _) -> id == key }
            .map { (_, state) -> state }
            .stateIn(this, SharingStarted.Eagerly, getState(key))

    override fun download(key: String, uri: Uri): DownloadsManager.RequestBuilder {
        // A key is refused as long as it is in the map, whatever its state, including Complete,
        // Failed and Invalid, until remove drops it.
        if (downloads.containsKey(key))
            throw DownloadAlreadyInProgressException(key)

        // The builder only configures the platform Request. Nothing reaches the system manager
        // until send.
        return object : DownloadsManager.RequestBuilder {
            private val request: DM.Request = DM.Request(uri)

            override fun setMimeType(mimeType: String): DownloadsManager.RequestBuilder {
                request.setMimeType(mimeType)
                return this
            }

            override fun setTitle(title: String): DownloadsManager.RequestBuilder {
                request.setTitle(title)
                return this
            }

            override fun setNotificationVisibility(visibility: DownloadsManager.NotificationVisibility): DownloadsManager.RequestBuilder {
                request.setNotificationVisibility(visibility.value)
                return this
            }

            override fun setDestination(destination: Uri): DownloadsManager.RequestBuilder {
                request.setDestinationUri(destination)
                return this
            }

            override fun send(): Long {
                // The map and the preferences are changed only after enqueue has returned an id.
                val downloadId = internalManager.enqueue(request)
                downloads[key] = Pair(downloadId, DownloadsManager.State.Downloading)
                // The whole map is written again as a set of "key=id" strings, the same format
                // initialize parses. apply commits to disk in the background.
                sharedPrefs.edit()
                    .putStringSet(PREFS_DOWNLOADS, downloads
                        .map { (key, value) -> "$key=${value.first}" }
                        .toSet())
                    .apply()

                // send is not suspending, so the emission is launched instead of awaited.
                launch { _downloadStateChange.emit(Pair(key, DownloadsManager.State.Downloading)) }

                return downloadId
            }
        }
    }

    override fun contains(key: String) =
        downloads.containsKey(key)

    override fun remove(key: String): Boolean {
        // The destructuring takes the first component, the download id. An unknown key returns
        // false and leaves the preferences as they are.
        val (downloadId) = downloads.remove(key) ?: return false
        sharedPrefs.edit()
            .putStringSet(PREFS_DOWNLOADS, downloads
                .map { (key, value) -> "$key=${value.first}" }
                .toSet())
            .apply()

        // When the system has no file URI for the id, the entry is still removed and true is
        // returned. Otherwise the file is deleted through fileProvider.
        val uri = internalManager.getUriForDownloadedFile(downloadId) ?: return true
        fileProvider.fromSingleUri(uri)?.delete()
        return true
    }

    /**
     * Returns the cached state without a query. Only initialize, send and processDownloadBroadcast
     * change it.
     */
    override fun getState(key: String) =
        downloads[key]?.second ?: DownloadsManager.State.Invalid

    /**
     * Returns null when the key is unknown or the system manager has no row for its id.
     */
    override fun getStatus(key: String): DownloadsManager.Status? {
        val (downloadId) = downloads[key] ?: return null
        return internalGetStatus(downloadId)
    }

    @Throws(ClassNotFoundException::class)
    override fun getErrorReason(key: String): String? {
        val (downloadId) = downloads[key] ?: return null
        return internalManager.query(DQ().setFilterById(downloadId))
            .use { cursor ->
                if (!cursor.moveToFirst())
                    return null

                // The reason column is turned into a string by getErrorReason(Int?) below.
                val errorId = cursor.getColumn<Int>(DM.COLUMN_REASON)
                getErrorReason(errorId)
            }
    }

    private fun internalGetStatus(downloadId: Long): DownloadsManager.Status? =
        internalManager.query(
            DQ().setFilterById(downloadId)
        ).use { cursor ->
            if (!cursor.moveToFirst())
                return@internalGetStatus null

            DownloadsManager.Status(
                id = downloadId,
                status = cursor.getDownloadState(),
                bytesDownloadedSoFar = cursor.getColumn(DM.COLUMN_BYTES_DOWNLOADED_SO_FAR),
                totalSizeBytes = cursor.getColumn(DM.COLUMN_TOTAL_SIZE_BYTES),
                reason = cursor.getColumn(DM.COLUMN_REASON),
                description = cursor.getColumn(DM.COLUMN_DESCRIPTION),
                lastModifiedTimestamp = cursor.getColumn(DM.COLUMN_LAST_MODIFIED_TIMESTAMP),
                localUri = internalManager.getUriForDownloadedFile(downloadId),
                mediaproviderUri = cursor.getColumn(DM.COLUMN_MEDIAPROVIDER_URI),
                mediaType = cursor.getColumn(DM.COLUMN_MEDIA_TYPE),
                title = cursor.getColumn(DM.COLUMN_TITLE),
                uri = cursor.getColumn(DM.COLUMN_URI)
            )
        }

    /**
     * Values from 100 to 600 are shown as HTTP statuses, so 404 gives "HTTP(404)". Other values
     * are matched against DownloadManager error constants. Anything unmatched gives "UNKNOWN", and
     * so does a non-error reason.
     */
    internal fun getErrorReason(errorId: Int?): String? =
        when(errorId) {
            null                                 -> null
            in 100..600                          -> "HTTP(${errorId})"
            DM.ERROR_CANNOT_RESUME               -> "CANNOT_RESUME"
            DM.ERROR_DEVICE_NOT_FOUND            -> "DEVICE_NOT_FOUND"
            DM.ERROR_FILE_ALREADY_EXISTS         -> "FILE_ALREADY_EXISTS"
            DM.ERROR_FILE_ERROR                  -> "FILE_ERROR"
            DM.ERROR_HTTP_DATA_ERROR             -> "HTTP_DATA_ERROR"
            DM.ERROR_INSUFFICIENT_SPACE          -> "INSUFFICIENT_SPACE"
            DM.ERROR_TOO_MANY_REDIRECTS          -> "TOO_MANY_REDIRECTS"
            DM.ERROR_UNHANDLED_HTTP_CODE         -> "UNHANDLED_HTTP_CODE"
            else                                 -> "UNKNOWN"
        }

    @Throws(ClassNotFoundException::class)
    override fun getProgress(key: String): Double? {
        val (downloadId) = downloads[key] ?: return null
        return query(downloadId).use { cursor ->
            if (!cursor.moveToFirst())
                return@getProgress null

            // The result is a fraction, not a percentage. 250 of 1000 bytes gives 0.25.
            val bytesTotal = cursor.
                getColumn<Long>(DM.COLUMN_TOTAL_SIZE_BYTES)
                ?: return@getProgress 0.0

            val bytesCurrent = cursor.
                getColumn<Long>(DM.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                ?: return@getProgress 0.0

            // A negative total means the size is not known yet, and it is reported as 0.0 to avoid
            // a negative or meaningless ratio.
            if (bytesTotal < 0) 0.0
            else bytesCurrent.toDouble() / bytesTotal.toDouble()
        }
    }
    
    /**
     * Suspends on the emit at the end, so the caller must be inside a coroutine.
     */
    suspend fun processDownloadBroadcast(intent: Intent) {
        val downloadId =
            intent.getLongExtra(DM.EXTRA_DOWNLOAD_ID, -1L)
        val tag = javaClass.canonicalName ?: javaClass.simpleName

        // The -1 default from getLongExtra marks an intent with no download id.
        if (downloadId < 0L) {
            ALog.println(Log.WARN, tag, "Download broadcast did not provide a download id")
            return
        }

        // Get the state entry from our state from the supplied download id
        val stateEntry = downloads.entries
            .firstOrNull { it.value.first == downloadId }

        // Get the key of the entry. If there is no such key, this is not
        // a download we began ourselves and thus don't have any knowledge of.
        val key = stateEntry?.key

        // Ids that are not in the map are logged and ignored, so broadcasts for downloads that
        // other code started change nothing here.
        if (key == null) {
            ALog.println(Log.ERROR, tag, "Could not find download entry for id($downloadId)")
            return
        }

        // Then actually query the download manager
        internalManager.query(DQ().setFilterById(downloadId)).use { cursor ->
            if (!cursor.moveToFirst())
                // With no row, the cached state stays as it was and nothing is emitted.
                return@use

            val downloadState = cursor.getDownloadState()
            // The cache is updated before the emit, so a collector that calls getState sees the
            // new state.
            downloads[key] = Pair(downloadId, downloadState)
            _downloadStateChange.emit(Pair(key, downloadState))
        }
    }

    /**
     * Running, pending and paused all count as Downloading. A missing or unrecognised status
     * becomes Invalid.
     */
    private fun Cursor.getDownloadState(): DownloadsManager.State =
        when (getColumn<Int>(DM.COLUMN_STATUS)) {
            DM.STATUS_SUCCESSFUL -> DownloadsManager.State.Complete
            DM.STATUS_FAILED     -> DownloadsManager.State.Failed
            DM.STATUS_RUNNING,
            DM.STATUS_PENDING,
            DM.STATUS_PAUSED     -> DownloadsManager.State.Downloading
            else                 -> DownloadsManager.State.Invalid
        }


}
