/*
 * Backs a dialog that submits one track for stem separation: it shows the track's title,
 * artist/album and file name, lets the user pick one separation mode, and displays the remaining
 * credits. The credit label is reloaded by refresh on start, from the app bar refresh button, when
 * connectivity comes back, when authentication changes and when a purchase is registered.
 * uploadSong runs a chain of checks (credit fetch, a positive balance, file lookup, file
 * validation, transaction creation) and ends at the first failure. Otherwise it uploads and
 * dismisses the dialog with the created transaction, and the uploading flag blocks a second
 * submission meanwhile.
 */
package app.tallelor.atd.viewModel

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.fragments.SettingsDialog
import app.tallelor.kit.atd.ATDStatus.Mode
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.abandon
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.distinctUntilChanged
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.util.URLLauncher

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class ATDCreateDemixViewModel: LifecycleViewModel<ATDCreateDemixViewModel.Config>(BR::class) {

    /**
     * dismissDialog receives null when the close button is used and the created transaction after
     * an upload attempt; launchCreditsPurchase is only called from the no-credits message.
     */
    interface Config: BindableViewModel.Config {
        val networkStateProvider: NetworkStateProvider
        val demixService: DemixService
        val fileProvider: FileProvider
        val messageService: MessageService
        val billingService: BillingService
        val track: Track
        val launchCreditsPurchase: () -> Unit
        val dismissDialog: (ATDTransaction?) -> Unit
    }

    companion object {

        fun builder() = GeneratedATDCreateDemixViewModelConfigBuilder()

        /**
         * Attached to every message pushed from this view model and passed on to upload
         * validation.
         */
        private val TAGS = arrayOf(Tag("demix"), Tag("create"))
    }

    /**
     * Lazy, so it is first built inside initialize after super.initialize has set config.
     */
    val appBar by lazy { create(AppBarViewModel::class, BindableViewModel.Config::class, config, null) }

    @get:Bindable
    val songTitle: String?
        get() = getValue(::songTitle)
    @get:Bindable
    val songArtistAlbum: String?
        get() = getValue(::songArtistAlbum)
    @get:Bindable
    val fileName: String?
        get() = getValue(::fileName)
    /**
     * The setter notifies the label and all five mode flags because each is derived from mode;
     * otherwise the previously selected flag would keep showing as true.
     */
    private var mode = Mode.Full
        set(value) {
            field = value
            notifyPropertiesChanged(::submitLabel, ::modeFull, ::modeVocals, ::modeOther, ::modeBass, ::modeDrums)
        }

    @get:Bindable
    val submitLabel: String?
        get() = when(mode) {
            Mode.Full -> assetProvider.getString(R.string.demix_create_stem_full)
            Mode.Vocals -> assetProvider.getString(R.string.demix_create_stem_vocals)
            Mode.Other -> assetProvider.getString(R.string.demix_create_stem_other)
            Mode.Bass -> assetProvider.getString(R.string.demix_create_stem_bass)
            Mode.Drums -> assetProvider.getString(R.string.demix_create_stem_drums)
            else -> null
        }

    @get:Bindable
    var modeFull: Boolean
        get() = mode == Mode.Full
        set(value) {
            // A false write is ignored, so only the newly checked option changes mode; e.g. going
            // from Full to Bass, modeBass = true sets Bass and the notification makes modeFull
            // read false.
            if(value) mode = Mode.Full
        }
    @get:Bindable
    var modeVocals: Boolean
        get() = mode == Mode.Vocals
        set(value) {
            if(value) mode = Mode.Vocals
        }
    @get:Bindable
    var modeOther: Boolean
        get() = mode == Mode.Other
        set(value) {
            if(value) mode = Mode.Other
        }
    @get:Bindable
    var modeBass: Boolean
        get() = mode == Mode.Bass
        set(value) {
            if(value) mode = Mode.Bass
        }
    @get:Bindable
    var modeDrums: Boolean
        get() = mode == Mode.Drums
        set(value) {
            if(value) mode = Mode.Drums
        }
    @get:Bindable
    var uploading: Boolean
        get() = getValue(::uploading, false)
        set(value) {
            // Stored through setValue so bindings are notified; uploadSong also reads it as its
            // reentry guard.
            setValue(::uploading, value)
        }
    @get:Bindable
    var loadingCredits: Boolean
        get() = getValue(::loadingCredits, false)
        set(value) {
            setValue(::loadingCredits, value)
        }
    @get:Bindable
    val creditsLabel: String?
        get() = getValue(::creditsLabel)
    @get:Bindable
    val hasInternet: Boolean
        get() = config.networkStateProvider.hasInternetConnectivityFlow.value
    @get:Bindable
    val hasAuthentication: Boolean
        get() = MainComponent.authenticationProvider.isAuthenticated

    override fun initialize(config: Config) {
        super.initialize(config)
        // Four items: close, title label, refresh and help.
        appBar.maxItems = 4
        appBar.itemBuilder()
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_close)
                icon = assetProvider.getDrawable(R.drawable.ic_close)
                action = { config.dismissDialog(null) }
            }
            .addItem(LabelAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_title)
            }
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_refresh)
                icon = assetProvider.getDrawable(R.drawable.ic_refresh)
                action = {
                    viewModelScope.launch { refresh() }.abandon()
                }
            }
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_help)
                icon = assetProvider.getDrawable(R.drawable.ic_help)
                action = this@ATDCreateDemixViewModel::openHelp
            }.buildAndAssign()
        // These three values are set once here and never updated afterwards.
        setValue(::songTitle, config.track.title)
        setValue(::songArtistAlbum, config.track.artist + " - " + config.track.album)
        // Null when DeviceLibrary finds no file for the track.
        setValue(::fileName, DeviceLibrary.getFile(config.track)?.name)
    }

    /**
     * The label shows the sum of remaining credits over all packages, e.g. packages with 3 and 2
     * remaining give "5"; a failed fetch leaves the previous label in place.
     */
    private suspend fun refresh() {
        loadingCredits = true
        config.demixService.fetchCredits()
            .getOrNull()
            ?.let { creditsRepositories ->
                setValue(::creditsLabel, creditsRepositories.sumOf { it.remaining }.toString())
            }
        loadingCredits = false
    }

    private fun openHelp() {
        viewModelScope.launch {
            URLLauncher.launchLocalizedUrl(MainComponent.manager.context, R.string.url_help_demix)
        }.abandon()
    }

    fun uploadSong() {
        viewModelScope.launch {
            // The guard lives inside the coroutine, so a second tap during an upload launches a
            // coroutine that returns at once.
            if(uploading) return@launch
            try {
                uploading = true
                val controllerManager = MainComponent.manager
                val creditsResult = config.demixService.fetchCredits()
                val credits = if(creditsResult.exceptionOrNull() != null) {
                    config.messageService.push(Severity.Error)
                        .title(R.string.demix_failed_to_create_title)
                        .desc(R.string.demix_failed_to_create_desc)
                        .tags(*TAGS)
                        .send()
                    return@launch
                } else creditsResult.getOrThrow()
                // At least one credit package must still have remaining credits
                if(!credits.any { it.remaining > 0 }) {
                    // Sent at Info severity with a button that starts the credit purchase flow,
                    // since lacking credits is recoverable.
                    config.messageService.push(Severity.Info)
                        .title(R.string.demix_upload_error_nocredits_title)
                        .desc(R.string.demix_upload_error_nocredits_desc)
                        .positive(R.string.demix_create_get_credits) {
                            config.launchCreditsPurchase()
                        }
                        .negative(R.string.dialog_dismiss) { }
                        .tags(*TAGS)
                        .send()
                    return@launch
                }
                // A missing file ends the upload without a message; finally still clears
                // uploading.
                val file = config.fileProvider.fromFilePath(config.track.path)
                    ?: return@launch
                // The service receives messageService and the tags; here any failure only ends the
                // upload.
                config.demixService.validateUploadFileAndPost(
                    controllerManager.context,
                    file,
                    config.messageService,
                    *TAGS
                ).exceptionOrNull()?.let { return@launch }
                // Uses the mode selected at the moment this line runs.
                val transactionResult = config.demixService.createTransaction(file, mode)
                val transaction = if(transactionResult.exceptionOrNull() != null) {
                    config.messageService.push(Severity.Error)
                        .title(R.string.demix_failed_to_create_title)
                        .desc(R.string.demix_failed_to_create_desc)
                        .tags(*TAGS)
                        .send()
                    return@launch
                } else transactionResult.getOrThrow()
                // A failed upload posts an error including the exception but does not return, so
                // dismissDialog below still runs with the transaction.
                config.demixService.uploadFile(controllerManager.context, file, transaction, false)
                    .exceptionOrNull()
                    ?.let { exception ->
                        config.messageService.push(Severity.Error)
                            .title(R.string.demix_failed_to_create_title)
                            .desc(R.string.demix_failed_to_create_desc)
                            .exception(exception)
                            .tags(*TAGS)
                            .send()
                    }
                config.dismissDialog(transaction)
            } catch (e: HttpResponseError) {
                val desc = e.error
                    ?.let { assetProvider.getString(R.string.demix_error_code, e.code.code, it) }
                    ?: assetProvider.getString(R.string.demix_error_unknown, e.code.code)
                config.messageService.push(Severity.Error)
                    .desc(desc)
                    .tags(*TAGS)
                    .send()
            } finally {
                // Runs on every exit path, including each return@launch above.
                uploading = false
            }
        }.abandon()
    }

    /**
     * Credits are reloaded each time the lifecycle reaches start.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        viewModelScope.launch {
            refresh()
        }
    }

    /**
     * Opens the settings dialog on the current activity; does nothing when no activity is
     * available.
     */
    fun authenticate() {
        val activity: AppCompatActivity? = MainComponent.manager.currentActivity.value
        activity?.supportFragmentManager?.let { fragmentManager ->
            SettingsDialog.show(fragmentManager, "SettingsDialog_Demix")
        }
    }

    /**
     * distinctUntilChanged().drop(1) skips the value delivered on subscription, so only real
     * changes trigger work; connectivity refreshes only when it becomes available, authentication
     * refreshes on any change, and every registered purchase refreshes the credits.
     */
    override fun createJobs(): List<Job> = LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
        bind(
            config.networkStateProvider.hasInternetConnectivityFlow.distinctUntilChanged().drop(1),
            ::hasInternet
        ) {
            if(it) refresh()
        }
        bind(
            MainComponent.authenticationProvider.isAuthenticatedFlow.distinctUntilChanged().drop(1),
            ::hasAuthentication
        ) {
            refresh()
        }
        collect(
            config.billingService.purchaseRegistered
        ) {
            refresh()
        }
    }.jobs.toList()

}
