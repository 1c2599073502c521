/*
 * Implements the demix service over HTTP calls, a Redis status channel per transaction and the
 * downloads manager. Each request sent through call first resolves its base url from the published
 * endpoint list. Calls that act for the user send tokens from the signed-in account and from each
 * demix credit purchase. startStatusMonitoring subscribes once per open transaction and emits into
 * a shared flow, which flowForStatus filters per transaction. Downloads fetch a zip beside the
 * transaction's folder and unpack it when the downloads manager reports completion, then they
 * signal flowForDownload to rescan the stems.
 */
package app.tallelor.kit.atd

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.DebugSettings
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.billing.DemixCreditProduct
import app.tallelor.kit.billing.PurchasesProvider
import app.tallelor.kit.downloads.DownloadsManager
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.network.HttpClient
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.kit.network.toResult
import app.tallelor.kit.redis.RedisClient
import app.tallelor.kit.redis.RedisSubscription
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.JWT
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.success

import io.ktor.client.features.HttpTimeout
import io.ktor.http.HttpMethod
import io.ktor.http.parseQueryString
import io.ktor.util.reflect.typeInfo

import java.io.File
import java.net.URI
import java.util.zip.ZipInputStream

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import net.gotev.uploadservice.data.UploadInfo

import app.tallelor.kit.atd.fetchTransactionStatuses as requestTransactionStatuses

/**
 * Builds a new Tag on every read, so compare tags by value rather than by identity.
 */
internal val Tag.Companion.ATD get() = Tag("tallelor-demix")

/**
 * The maker's demix service: requests go to the endpoints of TallelorAPI, live status arrives
 * over the Redis channel of each transaction, and the stems come through the downloads manager.
 */
class TallelorDemixService(
    private val purchasesProvider: PurchasesProvider,
    internal val resources: TranslatorInterface,
    private val fileProvider: FileProvider,
    private val messageService: MessageService,
    internal val downloadManager: DownloadsManager,
    private val networkStateProvider: NetworkStateProvider,
    internal val debugSettings: DebugSettings,
    internal val authenticationProvider: AuthenticationProvider,
    private val resourceManager: ResourceManager,
    internal val sharedPrefs: () -> SharedPreferences,
) : HttpClient(), DemixService, CoroutineScope {

    companion object {
        /**
         * Shared-preferences key for the string set of upload IDs that are still in flight.
         * uploadFileTransaction adds to it and processUploadedFile removes from it.
         */
        const val PREFS_UPLOADS = "atd_uploads"

        /**
         * The last token each purchase was authorized with, keyed by purchase token.
         */
        internal val oauthStore: MutableMap<String, JWT> = mutableMapOf()
    }

    // SupervisorJob keeps one failing child, such as a single status subscription, from cancelling
    // its siblings or the whole scope. Work defaults to the IO dispatcher.
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    // With no replay, only collectors that are already active receive an update. The 64-slot
    // buffer lets emit return without suspending until that many updates wait on a slow collector.
    private val _statusUpdates = MutableSharedFlow<ATDTransactionExpanded>(extraBufferCapacity = 64)
    override val statusUpdates: SharedFlow<ATDTransactionExpanded> = _statusUpdates.asSharedFlow()

    // Emits a transaction whenever its download was processed
    private val downloadUpdates = MutableSharedFlow<ATDTransactionBase>(extraBufferCapacity = 64)

    // Keyed by transaction id and replaced as a whole by each successful
    // fetchExpandedTransactions. flowForStatus reads it for the starting value.
    private var expandedTransactions: Map<String, ATDTransactionExpanded> = emptyMap()
    // Set by the first successful fetchSystemInfo. Later calls return it without a request.
    private var systemInfo: ATDSystemInfo? = null
    private var statusMonitor: Job? = null

    // Serialises redisClient, so concurrent subscribers share one connection instead of each
    // opening its own.
    private val redisLock = Mutex()
    private var redis: RedisClient? = null

    internal fun timeout(base: Time): HttpTimeout.HttpTimeoutCapabilityConfiguration.() -> Unit = RequestTimeout(base)

    /**
     * The base url of the demix service, or of its staging twin when staging is targeted.
     */
    private suspend fun endpoint(path: String): Result<String> = TallelorAPI.fetchEndpoints().mapCatching {
        // The staging flag picks which endpoint entry to use. For path "status" the result is
        // "<base>/demix/status".
        val name = if (debugSettings.atdTargetStaging) "service-staging" else "service-demix"
        val base = it[name]?.url ?: throw Exception("Invalid base url: '$name'")
        "$base/demix/$path"
    }

    private suspend inline fun <reified R> call(path: String, method: HttpMethod, noinline block: (io.ktor.client.request.HttpRequestBuilder) -> Unit): Result<R> {
        // If the endpoint cannot be resolved, that failure is returned and no request is sent.
        val url = endpoint(path).getOrElse { return it.asFailure() }
        // R must be reified so typeInfo can tell the client what type to decode the body into. The
        // block is noinline because it is passed on to request as a value.
        return request<R>(url, method, typeInfo<R>(), 1, block).toResult()
    }

    /**
     * Tokens of the signed-in account and of each demix credit purchase.
     */
    private suspend fun authorizations(): List<JWT> {
        // Only purchases of demix credits carry authorization. Other products are ignored.
        val purchases = purchasesProvider.purchases.value.filterIsInstance<DemixCreditProduct>()
        val tokens = purchases.mapNotNull { purchase ->
            val (token, result) = FetchAuthorization(purchase.purchaseToken, this)()
            // A purchase whose authorization fails is dropped silently. Each success is remembered
            // in oauthStore under the token that FetchAuthorization returned.
            result.getOrNull()?.also { oauthStore[token] = it }
        }
        // An anonymous sign-in adds no token.
        val account = authenticationProvider.authentication?.takeIf { !it.isAnonymous }
        // The account token comes first, then the purchase tokens. The list is empty when there is
        // no named account and no purchase could be authorized.
        return listOfNotNull(account) + tokens
    }

    // region status

    override suspend fun flowForStatus(transaction: ATDTransactionBase): StateFlow<ATDTransactionExpandedWrapper> {
        // Without a cached entry, a placeholder stands in: Pending state, Full mode, zero duration
        // and a filename built from the id, such as "song*abc" for id "abc".
        val known = expandedTransactions[transaction.id] ?: ATDTransactionExpanded(
            transaction.created, "song*${transaction.id}", Time(0), ATDStatus.State.Pending,
            ATDStatus.Mode.Full, "", null, null, transaction.user
        )
        // One status request refreshes the starting value. If it fails, the cached or placeholder
        // value is used unchanged.
        val initial = fetchTransactionStatus(transaction).map(known::updatedFrom).getOrDefault(known)
        // Eager sharing starts collecting in the service scope right away, so updates are not
        // missed before the first subscriber. Each call makes a new flow with its own collector
        // that lasts as long as the scope.
        return FlowForStatusMap(FlowForStatusFilter(statusUpdates, transaction))
            .stateIn(this, SharingStarted.Eagerly, ATDTransactionExpandedWrapper(initial))
    }

    override fun startStatusMonitoring() {
        // Cancelling the previous monitor also cancels its child subscriptions, so at most one set
        // of subscriptions runs at a time.
        statusMonitor?.cancel()
        statusMonitor = launch {
            // If the list cannot be fetched, the monitor ends without subscribing to anything.
            val transactions = fetchExpandedTransactions().getOrNull() ?: return@launch
            transactions.filter {
                // Only normal transactions that are neither completed nor failed still expect
                // updates.
                it.state == TransactionState.Normal &&
                    it.status != ATDStatus.State.Completed && it.status != ATDStatus.State.Failed
            }.forEach { transaction ->
                launch {
                    // Seeded from the listed values, then changed in place by each event, so
                    // fields that an event leaves out keep their last value.
                    val status = ATDStatus(transaction.status, transaction.filename, transaction.mode,
                        transaction.percent, null, transaction.remains, null, null, null, transaction.ttl)
                    // use closes the subscription when collection ends, either at the delete event
                    // or on cancellation.
                    subscribeStatus(transaction).use { subscription ->
                        subscription.events.takeWhile { it != DemixService.DELETE_EVENT }.collect { event ->
                            val query = parseQueryString(event)
                            // An event such as "a=1&b=2" becomes mapOf("a" to "1", "b" to "2"). A
                            // name that repeats keeps only its first value.
                            status.updateFrom(query.names().associateWith { query[it]!! })
                            // Emits into the shared flow that every flowForStatus collector
                            // filters.
                            _statusUpdates.emit(transaction.updatedFrom(status))
                        }
                    }
                }
            }
        }
    }

    override fun stopStatusMonitoring() {
        // Safe to call when no monitor is running.
        statusMonitor?.cancel()
        statusMonitor = null
    }

    override suspend fun fetchTransactionStatus(transaction: ATDTransactionBase): Result<ATDStatus> =
        call<Map<String, Any>>("status", HttpMethod.Get, TransactionStatusRequest(transaction, this)).mapCatching {
            // A response body that fromMap cannot read becomes a failure that names the
            // transaction key.
            ATDStatus.fromMap(it) ?: throw Exception("Invalid status for '${transaction.key}'")
        }

    // The alias reaches the package-level function. A plain call of this name inside the method
    // would resolve to the method itself and recurse.
    override suspend fun fetchTransactionStatuses(transactions: List<ATDTransactionBase>): Result<Map<String, ATDStatus>> =
        requestTransactionStatuses(transactions)

    override suspend fun subscribeStatus(transaction: ATDTransactionBase): RedisSubscription {
        // For id "abc" the channel is "status:abc".
        val channel = "status:${transaction.id}"
        // A missing client or any exception while subscribing yields the closed placeholder, so
        // callers always receive a subscription.
        val subscription = runCatching { redisClient()?.subscribe(channel) }.getOrNull()
        return subscription ?: ClosedSubscription
    }

    private suspend fun redisClient(): RedisClient? = redisLock.withLock {
        // A still-connected client is reused. A dropped one is replaced.
        redis?.takeIf { it.isConnected }?.let { return@withLock it }
        // Without a "service-redis" endpoint, no client is created.
        val url = TallelorAPI.fetchEndpoints().getOrNull()?.get("service-redis")?.url ?: return@withLock null
        val uri = URI(url)
        // When connect returns false, the field is set to null, so the next call tries to connect
        // again.
        RedisClient(uri.host, uri.port).takeIf { it.connect() }.also { redis = it }
    }

    private object ClosedSubscription : RedisSubscription {
        /**
         * Its events flow never emits, and close does nothing.
         */
        override val isClosed = true
        override val events: SharedFlow<String> = MutableSharedFlow()
        override fun close() {}
    }

    override suspend fun fetchSystemInfo(): Result<ATDSystemInfo> {
        // Only a successful result is cached. A failure is retried on the next call.
        systemInfo?.let { return Result.success(it) }
        return call<ATDSystemInfoJson>("info", HttpMethod.Get, SystemInfoRequest(this))
            .map { it.toATDSystemInfo() }
            .onSuccess { systemInfo = it }
    }

    override suspend fun fetchQueuePosition(transaction: ATDTransactionBase): Result<Long> =
        call("queue", HttpMethod.Get, QueuePositionRequest(this, transaction))

    override suspend fun fetchExpandedTransactions(): Result<List<ATDTransactionExpanded>> {
        val tokens = authorizations()
        // With no tokens the result is an empty success, no request is sent and the cache is left
        // unchanged.
        if (tokens.isEmpty()) return Result.success(emptyList())
        return call<List<Map<String, Any>>>("transactions", HttpMethod.Post, FetchTransactionsRequest(this, tokens))
            .map { list -> list.map { ATDTransactionExpanded.fromMap(it) }.sortedWith(ExpandedTransactionComparator()) }
            .onSuccess { list -> expandedTransactions = list.associateBy { it.id } }
    }

    private suspend fun fetchTransactions(): Result<List<ATDTransaction>> {
        val tokens = authorizations()
        if (tokens.isEmpty()) return Result.success(emptyList())
        // The body maps each user to a map of transaction entries. These are flattened, so two
        // users holding two and one entries give three transactions.
        return call<Map<String, Map<String, String>>>("transactions", HttpMethod.Post, TransactionsRequestBody(tokens))
            .map { users -> users.entries.flatMap { item -> item.value.entries.map(TransactionEntryMapper(item)) } }
    }

    override suspend fun fetchCredits(): Result<List<ATDCredits>> {
        val tokens = authorizations()
        if (tokens.isEmpty()) return Result.success(emptyList())
        return call<List<ATDCredits>>("credits", HttpMethod.Post, FetchCreditsRequest(this, tokens))
    }

    // endregion

    // region transactions

    override suspend fun createTransaction(file: DocumentFile, mode: ATDStatus.Mode): Result<ATDTransaction> {
        val tokens = authorizations()
        // Unlike the fetches, creating a transaction without tokens fails instead of returning
        // something empty.
        if (tokens.isEmpty()) return NoAuthentication().asFailure()
        return call<ATDTransactionJSON>("create", HttpMethod.Post, CreateTransactionRequest(mode, file, this, tokens))
            .map { it.toATDTransaction() }
    }

    override suspend fun enqueueTransaction(transaction: ATDTransactionBase): Result<String> =
        call("enqueue", HttpMethod.Post, EnqueueTransactionRequest(transaction))

    override suspend fun cancelTransaction(transaction: ATDTransactionBase): Result<String> =
        call("cancel", HttpMethod.Post, CancelTransactionRequest(transaction))

    // endregion

    // region upload

    internal suspend fun validateUploadFile(context: Context, file: DocumentFile): Result<Unit> {
        // The limits come from the cached system info. If it cannot be fetched, validation fails
        // with that error.
        val info = fetchSystemInfo().getOrElse { return it.asFailure() }
        // DocumentFile reports 0 when the size is unknown, and 0 passes the size check.
        val size = file.length()
        if (size > info.maxFileSize) return FileSizeTooBigException(size, info.maxFileSize).asFailure()
        val duration = withContext(Dispatchers.IO) {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(context, file.uri)
                    // The duration key holds milliseconds as text. A value that is missing or not
                    // numeric gives null.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                } catch (e: RuntimeException) {
                    null
                } finally {
                    // The retriever is released whether or not reading succeeded.
                    release()
                }
            }
        }?.let { Time(it * 1000L) } ?: Time(0)
        if (duration > info.maxDuration) return SongDurationTooLongException(duration, info.maxDuration).asFailure()
        return Result.success()
    }

    override suspend fun validateUploadFileAndPost(context: Context, file: DocumentFile, messageService: MessageService, vararg tags: Tag): Result<Unit> =
        validateUploadFile(context, file).onFailure {
            // The caller's tags are sent along with the ATD tag. The failure is still returned
            // after the message is posted.
            messageService.push(Severity.Error, Tag.ATD, *tags)
                .title(R.string.demix_failed_to_create_title)
                .desc(it.message ?: "")
                .exception(it)
                .send()
        }

    override suspend fun uploadFile(context: Context, file: DocumentFile, transaction: ATDTransactionBase, validate: Boolean): Result<Unit> =
        uploadFileTransaction(validate, this, context, file, transaction)

    override suspend fun processUploadedFile(messageService: MessageService, uploadInfo: UploadInfo, launchStatusDialog: (transaction: ATDTransactionBase) -> Unit) {
        val prefs = sharedPrefs()
        val uploads = prefs.getStringSet(PREFS_UPLOADS, emptySet())!!
        // A new set is stored instead of editing the returned one, because SharedPreferences does
        // not allow the instance from getStringSet to be changed.
        prefs.edit().putStringSet(PREFS_UPLOADS, uploads - uploadInfo.uploadId).apply()
        // The upload ID is the transaction key, and its id is the text after the first colon, so
        // "x:abc" gives "abc". An ID with no colon is used whole.
        val transaction = ATDTransaction.fromID(uploadInfo.uploadId.substringAfter(':'))
        // The monitor follows only the transactions listed when it starts, so it starts again with this one.
        enqueueTransaction(transaction).onSuccess { startStatusMonitoring() }.onFailure {
            messageService.push(Severity.Error, Tag.ATD)
                .title(R.string.demix_failed_to_create_title)
                .desc(it.message ?: "")
                .exception(it)
                .send()
        }
        // The dialog opens on the main thread whether or not enqueueing succeeded.
        withContext(Dispatchers.Main) { launchStatusDialog(transaction) }
    }

    // endregion

    // region download

    override fun downloadLocationFor(transaction: ATDTransactionBase): File =
        File(File(fileProvider.externalFilesDir ?: fileProvider.internalFilesDir, DemixService.DEMIX_DIRECTORY), transaction.id)

    // A folder that does not exist gives an empty map. JSON files are skipped. The stem type comes
    // from the last dot segment of the base name, so "song.vocals.mp3" parses "vocals". If two
    // files give the same type, the later one listed wins.
    override fun stemFilesFor(transaction: ATDTransactionBase): Map<ATDStemType, File> =
        downloadLocationFor(transaction).listFiles()
            ?.filter { it.isFile && it.extension != "json" }
            ?.associateBy { ATDStemType.parse(it.nameWithoutExtension.substringAfterLast('.')) }
            ?: emptyMap()

    // The starting value is what is already on disk. It is recomputed each time a download for
    // this transaction finishes processing.
    override fun flowForDownload(transaction: ATDTransactionBase): StateFlow<Map<ATDStemType, File>> =
        StemFilesMapFlow(TransactionFilterFlow(downloadUpdates, transaction), this, transaction)
            .stateIn(this, SharingStarted.Eagerly, stemFilesFor(transaction))

    // The archive sits beside the transaction's folder, as "<id>.zip" in the demix directory.
    private fun archiveFor(transaction: ATDTransactionBase) =
        File(downloadLocationFor(transaction).parentFile, "${transaction.id}.zip")

    override suspend fun downloadFile(transaction: ATDTransactionBase): Result<Unit> {
        val transfer = call<ATDFileTransfer>("download", HttpMethod.Get, DownloadUrlRequest(this, transaction))
            .getOrElse { return it.asFailure() }
        val archive = archiveFor(transaction)
        archive.parentFile?.mkdirs()
        // Removing any older archive keeps the existence check after completion tied to this
        // download.
        archive.delete()
        return runCatching {
            downloadManager.download(transaction.key, transfer.url)
                .setMimeType("application/zip")
                .setTitle(transaction.id)
                .setDestination(Uri.fromFile(archive))
                .setNotificationVisibility(DownloadsManager.NotificationVisibility.VisibleNotifyCompleted)
                .send()
            val handler = DownloadStateHandler(this, transaction)
            launch {
                // Waits only for the first terminal state, Complete or Failed, then hands it to
                // the handler and stops watching.
                handler(downloadManager.flowFor(transaction.key).first {
                    it == DownloadsManager.State.Complete || it == DownloadsManager.State.Failed
                })
            }
            // Success means the download was queued, not that it finished. Watch flowForDownload
            // for the stems.
            Unit
        }
    }

    /**
     * A finished download is unpacked into the transaction's directory; either way the download
     * record is dropped.
     */
    internal suspend fun processDownloadStateChange(transaction: ATDTransactionBase, state: DownloadsManager.State) {
        // States that are not terminal are ignored, so a partial download is never unpacked.
        if (state != DownloadsManager.State.Complete && state != DownloadsManager.State.Failed) return
        withContext(Dispatchers.IO) {
            val archive = archiveFor(transaction)
            // Unpacking happens only for a completed download whose archive is on disk.
            if (state == DownloadsManager.State.Complete && archive.exists()) {
                val directory = downloadLocationFor(transaction).apply { mkdirs() }
                // A broken archive is swallowed here. Cleanup and the update signal still happen,
                // and files already written stay in place.
                runCatching {
                    ZipInputStream(archive.inputStream()).use { zip ->
                        generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                            val target = File(directory, File(entry.name).name)
                            target.outputStream().use { zip.copyTo(it) }
                        }
                    }
                }
            }
            archive.delete()
            // The archive and the download record are removed after both success and failure.
            downloadManager.remove(transaction.key)
        }
        // Emitted in every terminal case, so flowForDownload rescans even when nothing was
        // unpacked.
        downloadUpdates.emit(transaction)
    }

    // A failure to fetch transactions is returned as is. Otherwise the selected transactions are
    // paired with their states, kept only when finished, ordered, and processed one after another
    // like fresh state changes.
    override suspend fun processPreviousDownloads(): Result<Unit> = fetchTransactions().map { transactions ->
        transactions.filter(PreviousDownloadContains(this))
            .map(PreviousDownloadState(this))
            .filter(PreviousDownloadFinished)
            .sortedWith(Comparator(PreviousDownloadOrder))
            .forEach { processDownloadStateChange(it.first, it.second) }
    }

    // endregion
}
