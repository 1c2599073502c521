/*
 * Drives a status dialog for one demix transaction: it loads the transaction's status from the
 * demix service, follows pushed updates while the screen is resumed, and exposes bindable
 * properties for the labels, progress, retry, cancel, download and export controls. Every status
 * change passes through updateLabels. That method refreshes the title and the dependent bindables,
 * then starts or drops the queue poll, countdown timer and download monitor to match the new
 * state. initialize must run before onResume, because updateLabels writes to the title item that
 * initialize creates. Cancel and export wait on a CompletableDeferred that a message-service
 * dialog completes. The dialog is closed with true only after a project is opened or created.
 */
package app.tallelor.atd.viewModel

import android.app.DownloadManager
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.ATDStemType
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.downloads.DownloadsManager
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.redis.RedisSubscription
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.storage.PublicDirectory
import app.tallelor.kit.util.SafeClose
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.launchWorker
import app.tallelor.noop.noop
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.zendesk.ZendeskService
import io.ktor.http.parseQueryString
import io.ktor.util.toMap
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.gotev.uploadservice.UploadService

class ATDStatusViewModel : LifecycleViewModel<ATDStatusViewModel.Config>(BR::class) {

    // ---------------------------------------------------------------------------------------------
    // region - companions

    companion object {

        internal val TAGS = arrayOf(Tag("demix"), Tag("status"))

        fun builder() = GeneratedATDStatusViewModelConfigBuilder()

    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - config

    interface Config : BindableViewModel.Config {
        val messageService: MessageService
        val appManager: ApplicationManager
        val demixService: DemixService
        val transaction: ATDTransactionBase
        val downloadsManager: DownloadsManager
        /**
         * Called with true by openProject and createProject once playback of a project starts, and
         * with false by every other path that closes the dialog.
         */
        val closeDialog: (Boolean) -> Unit
        val zendeskService: ZendeskService
        val resourceManager: ResourceManager
        val conductor: TallelorConductor
        val fileProvider: FileProvider
        val openedFromExistingProject: Boolean
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - fields

    private var state: ATDStatus? = null
    /**
     * Assigned in initialize and written by updateLabels, so updateLabels must not run before
     * initialize.
     */
    private lateinit var titleItem: LabelAppBarItem
    /**
     * These fields use the SafeClose and SafeJob delegates, and the code stops following work only
     * by assigning them null or a new value, as onPause and updateLabels do.
     */
    private var subscription: RedisSubscription? by SafeClose()
    private var subscriptionMonitor: Job? by SafeJob()
    private var timerJob: Job? by SafeJob()
    private var queuePollJob: Job? by SafeJob()
    private var downloadMonitor: Job? by SafeJob()
    // 30 days in microseconds
    private var expiration = Time(30 * 86_400_000_000L)
    /**
     * Default attempt limit for showRetry; it is overwritten from the server's system info when
     * that fetch succeeds.
     */
    private var maxAttempts = 3
    private var uploadPollJob: Job? by SafeJob()
    val appBar: AppBarViewModel by lazy {
        create(AppBarViewModel::class, BindableViewModel.Config::class, config, null)
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - bindables

    @get:Bindable
    val complete: String?
        get() = state?.complete?.let {
            // The completion time is stored in microseconds, so it is divided by 1000 to get the
            // milliseconds that Date expects; for example, 1,700,000,000,000,000 µs becomes
            // 1,700,000,000,000 ms before formatting.
            SimpleDateFormat("yyyy/MM/dd h:mm a").format(Date((it.microseconds / 1000.0).toLong()))
        }

    @get:Bindable
    val statusLabel: String
        get() = state?.status?.let {
            // Indexes the string array by the enum ordinal, so the order of R.array.demix_status
            // must match the declaration order of ATDStatus.State.
            assetProvider.getStringArray(R.array.demix_status)[it.ordinal]
        } ?: assetProvider.getString(R.string.demix_status_loading)

    @get:Bindable
    val status: ATDStatus.State?
        get() = state?.status

    /**
     * Retry is offered only for a failed transaction whose attempt count is below maxAttempts.
     * With the default of 3, attempts 0 to 2 show retry and attempt 3 does not. A null attempt
     * also hides retry.
     */
    @get:Bindable
    val showRetry: Boolean
        get() = status == ATDStatus.State.Failed &&
                (state?.attempt?.let { it < maxAttempts } ?: false)

    /**
     * This is the exact complement of showRetry among failed transactions, so a failed demix shows
     * either retry or contact-us and never both.
     */
    @get:Bindable
    val showContactUs: Boolean
        get() = status == ATDStatus.State.Failed && !showRetry

    @get:Bindable
    var showDownloadButton: Boolean
        get() = getValue(::showDownloadButton, false)
        set(value) = setValue(::showDownloadButton, value)

    @get:Bindable
    var downloadButtonEnabled: Boolean
        get() = getValue(::downloadButtonEnabled, false)
        set(value) = setValue(::downloadButtonEnabled, value)

    @get:Bindable
    val percent: Int
        get() = state?.percent ?: 0

    /**
     * Cancelling is offered before processing starts or after a failure; the Processing and
     * Completed states hide it.
     */
    @get:Bindable
    val allowCancel: Boolean
        get() = status in listOf(
            ATDStatus.State.Created,
            ATDStatus.State.Queued,
            ATDStatus.State.Failed
        )

    @get:Bindable
    var remains: String?
        get() = getValue(::remains)
        private set(value) = setValue(::remains, value)

    @get:Bindable
    val isExpired: Boolean
        get() {
            // Only a completed transaction with a known completion time can expire.
            if (status != ATDStatus.State.Completed) return false
            val complete = state?.complete ?: return false
            // The expiry instant is the completion time plus the expiration window, both in
            // microseconds; now is built from epoch milliseconds × 1000 so that both sides use the
            // same unit.
            val expiresAt = Time(complete.microseconds + expiration.microseconds)
            val now = Time(System.currentTimeMillis() * 1000L)
            // Both instants are turned back into millisecond Dates for the comparison. The
            // property becomes true once the expiry instant lies strictly before now.
            return Date((expiresAt.microseconds / 1000.0).toLong())
                .before(Date((now.microseconds / 1000.0).toLong()))
        }

    @get:Bindable
    val mode: ATDStatus.Mode?
        get() = state?.mode

    @get:Bindable
    val progressLabel: String
        get() = "$percent% Complete"

    @get:Bindable
    var retrying: Boolean
        get() = getValue(::retrying, false)
        private set(value) = setValue(::retrying, value)

    @get:Bindable
    var uploading: Boolean
        get() = getValue(::uploading, false)
        internal set(value) = setValue(::uploading, value)

    @get:Bindable
    var downloading: Boolean
        get() = getValue(::downloading, false)
        private set(value) = setValue(::downloading, value)

    @get:Bindable
    var loading: Boolean
        get() = getValue(::loading, false)
        private set(value) = setValue(::loading, value)

    @get:Bindable
    var downloadComplete: Boolean
        get() = getValue(::downloadComplete, false)
        private set(value) = setValue(::downloadComplete, value)

    @get:Bindable
    var hasExistingProject: Boolean
        get() = getValue(::hasExistingProject, false)
        private set(value) = setValue(::hasExistingProject, value)

    @get:Bindable
    val backgroundUploadActive: Boolean
        get() = UploadService.taskList.contains(config.transaction.key)

    @get:Bindable
    var queuePosition: String?
        get() = getValue(::queuePosition)
        set(value) = setValue(::queuePosition, value)

    @get:Bindable
    var exportingTracks: Boolean
        get() = getValue(::exportingTracks, false)
        set(value) = setValue(::exportingTracks, value)

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - helpers

    override fun initialize(config: Config) {
        super.initialize(config)
        // The bar holds two items: a button that closes the dialog without opening a project, and
        // a label kept as titleItem so that updateLabels can show the filename.
        appBar.maxItems = 2
        appBar.itemBuilder()
            .addItem(ButtonAppBarItem::class) {
                action = { config.closeDialog(false) }
            }
            .addItem(LabelAppBarItem::class) {
                titleItem = this
                text = ""
                textSizeEnum = LabelAppBarItem.TextSize.Small
                ellipsize = TextUtils.TruncateAt.MARQUEE
            }
            .buildAndAssign()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Initialize the state and start monitoring
        subscriptionMonitor = viewModelScope.launch {
            // A failed fetch leaves state null; updateLabels still runs, so the loading label is
            // shown.
            state = config.demixService.fetchTransactionStatus(config.transaction)
                .getOrNull()
            updateLabels()
            // A completed transaction receives no further pushed updates, so no subscription is
            // opened for it.
            if (state?.status == ATDStatus.State.Completed) return@launch
            subscription = config.demixService.subscribeStatus(config.transaction)
            // collect suspends this coroutine for as long as events arrive; each event is handled
            // by onUpdate.
            subscription?.events?.onEach(::onUpdate)?.collect()
        }
        // If the upload is running, monitor it
        if (UploadService.taskList.contains(config.transaction.key)) {
            uploadPollJob = viewModelScope.launchWorker {
                // Body of the upload worker: it re-notifies backgroundUploadActive, then waits one
                // second.
                notifyPropertyChanged(BR.backgroundUploadActive)
                delay(1000)
            }
        }
        // Load the effective server-wide settings
        viewModelScope.launch {
            // If the system info cannot be fetched, the default maxAttempts and expiration stay in
            // effect.
            val info = config.demixService.fetchSystemInfo().getOrNull() ?: return@launch
            maxAttempts = info.maxAttempts
            expiration = info.expirationShort
            notifyPropertyChanged(77)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pausing drops the status monitor, the subscription and the upload poll; onResume creates
        // them again with a fresh fetch.
        subscriptionMonitor = null
        subscription = null
        uploadPollJob = null
    }

    private fun onUpdate(newState: String) {
        // A "DELETE" event means the transaction is gone on the server, so the dialog is closed
        // without touching state.
        if (newState == "DELETE") {
            config.closeDialog(false)
            return
        }
        // Keep the first value of each query parameter
        val map = parseQueryString(newState).toMap()
            .mapNotNull { entry ->
                entry.value.firstOrNull()?.let { Pair(entry.key, it) }
            }.toMap()
        state?.updateFrom(map)
        updateLabels()
        // A completed transaction needs no further pushed updates, so the subscription is released
        // here.
        if (state?.status == ATDStatus.State.Completed) {
            subscription = null
        }
    }

    // endregion

    // ---------------------------------------------------------------------------------------------
    // region - methods

    fun download() {
        val state = (state ?: return)
        // Downloading is possible only after the demix has completed.
        if (state.status != ATDStatus.State.Completed) return
        viewModelScope.launch(Dispatchers.Main) {
            downloading = true
            val result = config.demixService
                .downloadFile(config.transaction)
            // A failure only raises a warning; downloading is reset either way, and updateLabels
            // then re-evaluates the download buttons from the files on disk.
            if (result.exceptionOrNull() != null) {
                config.messageService.push(Severity.Warning)
                    .title(R.string.demix_status_error_download_title)
                    .desc(R.string.demix_status_error_download_desc)
                    .tags(Tag("atd"), Tag("atd-download"))
                    .send()
            }
            downloading = false
            updateLabels()
        }
    }

    fun retry() {
        val status = state?.status ?: return
        // Retrying is allowed only before the transaction is queued or after it has failed.
        if (status !in listOf(ATDStatus.State.Created, ATDStatus.State.Failed)) {
            // The demix has moved on in progress, perform no action
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            retrying = true
            // retrying stays true for as long as enqueueTransaction runs, and is then cleared.
            config.demixService.enqueueTransaction(config.transaction)
            retrying = false
        }
    }

    fun upload() {
        // The uploading flag prevents a second upload from starting while one is running.
        if (uploading) return
        // Check precondition
        val state = (this.state ?: return)
        if (status != ATDStatus.State.Created) return
        // Launch upload routine on IO context
        val resolver = config.appManager.context.contentResolver
        viewModelScope.launch(Dispatchers.IO) {
            uploading = true
            try {
                upload(resolver, state)
            } finally {
                // The flag is cleared in finally, so a failed upload can be started again.
                uploading = false
            }
        }
    }

    fun cancelSeparation() {
        viewModelScope.launch {
            val confirm = CompletableDeferred<Boolean>()
            config.messageService.push(Severity.Warning)
                .title(R.string.demix_cancellation_confirm_title)
                .desc(R.string.demix_cancellation_confirm_desc)
                .positive(R.string.dialog_delete) { confirm.complete(true) }
                .negative(R.string.dialog_cancel) { confirm.complete(false) }
                .send()
            // Nothing happens unless the user confirms with the delete button.
            if (!confirm.await()) return@launch
            withContext(Dispatchers.Main) {
                loading = true
                // Status tracking stops before the cancel request is sent, so updates that arrive
                // during cancellation are not handled.
                subscriptionMonitor = null
                subscription = null
            }
            config.demixService.cancelTransaction(config.transaction)
            withContext(Dispatchers.Main) {
                loading = false
                config.closeDialog(false)
            }
        }.abandon()
    }

    fun contactUs() {
        viewModelScope.launch {
            // The transaction's download location is resolved on IO and attached to the feedback
            // request, whose subject carries the transaction id.
            val file = withContext(Dispatchers.IO) {
                config.demixService.downloadLocationFor(config.transaction)
            }
            config.zendeskService.openFeedback(
                config.appManager.packageInfo,
                false,
                true,
                false,
                listOf(file)
            ) {
                it.withRequestSubject("Demix ${config.transaction.id}")
                it.withTags("demix")
            }
        }.abandon()
    }

    fun exportTracks() {
        viewModelScope.launch(Dispatchers.IO) {
            exportingTracks = true
            try {
                // If the service has no stem files for this transaction, the export ends at once;
                // the finally block still clears exportingTracks.
                val stems = (config.demixService.stemFilesFor(
                    config.transaction
                ) ?: return@launch)
                // Ask the user before picking the target directory
                val selectDirCtx = CompletableDeferred<Unit>()
                config.messageService.push(Severity.Info)
                    .title(R.string.demix_status_export_tracks_select_title)
                    .desc(R.string.demix_status_export_tracks_select_desc)
                    .positive(R.string.demix_status_export_tracks_select_positive) {
                        selectDirCtx.complete(Unit)
                    }
                    .negative(R.string.dialog_cancel) {
                        // Cancelling the deferred makes the await below throw a
                        // CancellationException, which ends the coroutine and still runs the
                        // finally block.
                        selectDirCtx.cancel()
                    }
                    .send()
                selectDirCtx.await()
                // A null directory means no folder was chosen, so the export stops.
                val directory = config.fileProvider
                    .openDirectoryAsync(false, PublicDirectory.Music.uri)
                    ?: return@launch
                // Check if there are any file conflicts
                val docMap = directory.listFiles().filter {
                    // Only existing documents whose MIME type maps to the "mp3" extension are
                    // considered for conflicts and for reuse.
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(it.type) == "mp3"
                }
                val nameSet = docMap.map { it.name }.toSet()
                // A stem file named "vocals.mp3" conflicts with an existing document named either
                // "vocals.mp3" or "vocals".
                val hasNameConflict = stems.values.any {
                    it.name in nameSet || it.nameWithoutExtension in nameSet
                }
                if (hasNameConflict) {
                    val okToOverwriteCtx = CompletableDeferred<Unit>()
                    config.messageService.push(Severity.Warning)
                        .title(R.string.demix_status_export_tracks_overwrite_title)
                        .desc(R.string.demix_status_export_tracks_overwrite_desc)
                        .positive(R.string.demix_status_export_tracks_overwrite_positive) {
                            okToOverwriteCtx.complete(Unit)
                        }
                        .negative(R.string.dialog_cancel) {
                            okToOverwriteCtx.cancel()
                        }
                        .send()
                    okToOverwriteCtx.await()
                }
                // Copy each stem into the directory
                var fsError = false
                // Each stem overwrites a matching existing document if there is one; otherwise a
                // new audio/mpeg document is created under the stem's base name.
                stems.entries.forEach { entry ->
                    val dst = docMap.firstOrNull {
                        it.name == entry.value.name ||
                                it.name == entry.value.nameWithoutExtension
                    } ?: directory
                        .createFile("audio/mpeg", entry.value.nameWithoutExtension)
                    val outputStream = dst?.let {
                        config.fileProvider
                            .openOutputStream(it)
                    }
                    // A stem whose output stream cannot be opened is marked as an error, and the
                    // loop carries on with the remaining stems.
                    if (outputStream == null) {
                        fsError = true
                    }
                    outputStream?.use { ostream ->
                        FileInputStream(entry.value).use { istream ->
                            istream.copyTo(ostream)
                        }
                    }
                }
                // Handle copy error
                if (fsError) {
                    config.messageService.push(Severity.Error)
                        .title(R.string.demix_status_export_tracks_failed_title)
                        .desc(R.string.demix_status_export_tracks_failed_desc)
                        .send()
                } else {
                    // Notify the export was successful
                    config.messageService.push(Severity.Info)
                        .title(R.string.demix_status_export_tracks_success_title)
                        .desc(R.string.demix_status_export_tracks_success_desc)
                        .neutral(R.string.dialog_ok, ::noop)
                        .send()
                }
            } finally {
                exportingTracks = false
            }
        }
    }

    fun deleteDemix() {
        config.messageService.push(Severity.Warning)
            .title(R.string.demix_status_delete_demix_title)
            .desc(R.string.demix_status_delete_demix_desc)
            .negative(R.string.dialog_cancel, ::noop)
            .positive(R.string.dialog_delete) {
                // The downloaded files are deleted only if the download location exists. Passing
                // null afterwards makes updateDownloadsButtons fall back to the download manager's
                // status.
                config.demixService.downloadLocationFor(config.transaction).let {
                    when {
                        it.exists() -> it
                        else -> null
                    }
                }?.deleteRecursively()
                config.messageService.push(Severity.Info)
                    .desc(R.string.demix_status_delete_demix_success)
                    .send()
                updateDownloadsButtons(null)
            }
            .launchSend(viewModelScope)
            .abandon()
    }

    private fun updateDownloadsButtons(
        downloads: Map<ATDStemType, File>?
    ) {
        // The download counts as complete only when the map is non-empty and every stem file
        // exists. For example, with four stems and one file missing, the code takes the else
        // branch.
        if (downloads != null && downloads.isNotEmpty() &&
            downloads.values.all { it.exists() }
        ) {
            downloadComplete = true
            showDownloadButton = false
            downloadButtonEnabled = false
            // Check for associated project with this demix
            viewModelScope.launch {
                // hasExistingProject becomes true when any stored project carries this
                // transaction's id, which createProject sets.
                hasExistingProject = config.resourceManager
                    .getAll(Project::class)
                    .any {
                        it.associatedDemixID == config.transaction.id
                    }
            }
        } else {
            downloadComplete = false
            hasExistingProject = false
            val state = config.downloadsManager.getStatus(config.transaction.key)
            // With no status recorded, the button is shown and enabled. A Complete status hides
            // it, and a Downloading status disables it.
            showDownloadButton = state?.status != DownloadsManager.State.Complete
            downloadButtonEnabled = state?.status != DownloadsManager.State.Downloading
        }
    }

    private fun updateLabels() {
        // updateLabels runs after every fetch, pushed update and download, and recomputes all
        // status-driven work from the current state.
        titleItem.text = state?.filename
        // BR ids of the bindables that depend on the status
        notifyPropertiesChanged(258, 225, 235, 6, 259, 166, 201, 148, 181)
        //////
        queuePollJob = when (state?.status) {
            // While the transaction is queued, the worker body fetches the queue position, then
            // waits two seconds. Any other status replaces the job with null.
            ATDStatus.State.Queued -> viewModelScope.launchWorker {
                config.demixService
                    .fetchQueuePosition(config.transaction)
                    .getOrNull()?.let { updateQueuePosition(this@ATDStatusViewModel, it) }
                delay(2000)
            }
            else -> null
        }
        //////
        timerJob = when (state?.status) {
            ATDStatus.State.Processing -> viewModelScope.launch(Dispatchers.Main) {
                // The countdown starts from the server's remaining time and needs a value to run.
                var remaining = state?.remains ?: return@launch
                while (isActive) {
                    val now = System.currentTimeMillis()
                    // Shown as minutes and seconds, so 65 s remaining reads "1:05" and then steps
                    // to 64 s.
                    remains = remaining.toStringFormat("M:ss")
                    // Count down one second without going below zero
                    remaining = maxOf(Time(0L), Time(remaining.microseconds - 1_000_000L))
                    val delta = 1_000_000L - (System.currentTimeMillis() - now)
                    delay((delta / 1000.0).toLong())
                }
            }
            else -> null
        }
        //////
        downloadMonitor = when {
            state?.status == ATDStatus.State.Completed -> {
                val manager = config.appManager.downloadManager
                val downloads = config.demixService.stemFilesFor(config.transaction)
                // The buttons are set once from the files already on disk, and then again for each
                // value emitted by the download flow.
                updateDownloadsButtons(downloads)
                if (downloads == null) {
                    manager.query(DownloadManager.Query().setFilterById(0L))
                }
                config.demixService.flowForDownload(config.transaction)
                    .onEach(::updateDownloadsButtons)
                    .launchIn(viewModelScope)
            }
            else -> null
        }
    }

    fun openProject() {
        viewModelScope.launch {
            // Without tracks for this transaction, neither opening nor creating a project is
            // possible.
            val tracks = (config.resourceManager.getProvider(
                DemixResourceProvider::class, null
            ) as DemixResourceProvider).getTracksForTransaction(
                config.transaction
            ) ?: return@launch
            val existingProject = config.resourceManager.getAll(Project::class).firstOrNull {
                it.associatedDemixID == config.transaction.id
            }
            if (existingProject == null) {
                // When no project is linked to this demix, the user is offered the chance to
                // create one through createProject.
                config.messageService.push(Severity.Error)
                    .title(R.string.demix_status_existing_project_not_found_title)
                    .desc(R.string.demix_status_existing_project_not_found_desc)
                    .positive(R.string.dialog_yes) {
                        createProject()
                    }
                    .negative(R.string.dialog_cancel, ::noop)
                    .send()
                return@launch
            }
            // Any demix tracks missing from the project are merged in as a set union, so tracks
            // already present are not added twice.
            if (!existingProject.tracks.containsAll(tracks.map { it.urid })) {
                existingProject.safeSetTrackList(
                    (existingProject.tracks union tracks.map { it.urid }).toList()
                )
            }
            config.conductor.playNow(existingProject.urid)
            config.messageService.push(Severity.Info)
                .title(R.string.browser_library_opened_existing)
                .desc(R.string.browser_library_opened_existing)
                .send()
            config.closeDialog(true)
        }.abandon()
    }

    fun createProject() {
        viewModelScope.launch {
            val tracks = (config.resourceManager.getProvider(
                DemixResourceProvider::class, null
            ) as DemixResourceProvider).getTracksForTransaction(
                config.transaction
            ) ?: return@launch
            val name = state?.filename
            // A failed creation throws inside this coroutine, and the dialog stays open.
            val project = config.conductor.createProject(tracks, name).getOrThrow()
            project.trackTitle = name
            project.projectName = "${project.projectName} - Demix"
            // Linking the demix id lets openProject and hasExistingProject find this project
            // later.
            project.associatedDemixID = config.transaction.id
            config.conductor.playNow(project.urid)
            config.closeDialog(true)
        }.abandon()
    }


    // endregion

    // ---------------------------------------------------------------------------------------------
}
