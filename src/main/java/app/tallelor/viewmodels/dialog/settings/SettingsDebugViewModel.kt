/*
 * Backs a debug settings dialog with bindable toggles, button actions and test message triggers.
 * Most toggles read and write straight through to the debug settings, and each setter notifies
 * data binding. The two seek lock properties work differently: they hold cached values that the
 * flows started in createJobs refresh whenever the kit's seek settings change. Actions launch
 * suspend helpers in coroutines and drop the returned Job. initialize must run before backPressed
 * or generateTestCrash is read, because both are lateinit.
 */
package app.tallelor.viewmodels.dialog.settings

import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.settings.TallelorSettings
import app.tallelor.kit.model.settings.SeekSettings
import app.tallelor.kit.util.abandon
import app.tallelor.ui.DebugSettings
import app.tallelor.ui.viewmodels.BaseLifecycleViewModel
import app.tallelor.viewmodels.dialog.settings.launchReviewPrompt as launchReviewPromptAction
import app.tallelor.viewmodels.dialog.settings.launchReviewUserPrompt as launchReviewUserPromptAction
import app.tallelor.viewmodels.dialog.settings.reloadPlayer as reloadPlayerAction
import app.tallelor.viewmodels.dialog.settings.runTrackIndexer as runTrackIndexerAction
import app.tallelor.viewmodels.dialog.settings.spotifyLoadCurrent as spotifyLoadCurrentAction
import app.tallelor.viewmodels.dialog.settings.spotifyMakeActive as spotifyMakeActiveAction
import app.tallelor.viewmodels.dialog.settings.spotifyMakeActiveAndLoadCurrent as spotifyMakeActiveAndLoadCurrentAction
import app.tallelor.viewmodels.dialog.settings.unloadPlayer as unloadPlayerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class SettingsDebugViewModel : BaseLifecycleViewModel(BR::class), CoroutineScope {

    interface NavigationProvider {
        fun dismiss()
        fun generateTestCrash()
    }

    /**
     * Runs on the main dispatcher with a SupervisorJob, so one failing child does not cancel its
     * siblings. Only the Spotify actions launch in this scope; the other actions use
     * viewModelScope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * The getter looks up MainComponent on every access instead of keeping a reference.
     */
    private val debugSettings: DebugSettings
        get() = MainComponent.debugSettings

    private val kitSettings: TallelorSettings
        get() = MainComponent.tallelorKit.settings

    /**
     * Assigned by initialize. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var backPressed: () -> Unit

    lateinit var generateTestCrash: () -> Unit

    /**
     * The getter reads the debug setting on every call. The setter stores the new value and then
     * notifies binding so views read it again. Most toggles below follow this pattern.
     */
    @get:Bindable
    var backupsUseShorterTimes: Boolean
        get() {
            return debugSettings.backups.useShortTerms
        }
        set(value) {
            debugSettings.backups.useShortTerms = value
            notifyPropertyChanged(::backupsUseShorterTimes)
        }


    @get:Bindable
    var testSplashScreenHangup: Boolean
        get() {
            return debugSettings.testSplashHangup
        }
        set(value) {
            debugSettings.testSplashHangup = value
            notifyPropertyChanged(::testSplashScreenHangup)
        }

    /**
     * The stored flag is inverted: true here means disableAtdStaging is false.
     */
    @get:Bindable
    var stagingEnabled: Boolean
        get() {
            return !debugSettings.disableAtdStaging
        }
        set(value) {
            debugSettings.disableAtdStaging = !value
            notifyPropertyChanged(::stagingEnabled)
        }

    @get:Bindable
    var loopTrainerHitZones: Boolean
        get() {
            return debugSettings.loopTrainerHitZones
        }
        set(value) {
            debugSettings.loopTrainerHitZones = value
            notifyPropertyChanged(::loopTrainerHitZones)
        }

    /**
     * Flips only the kit setting. The bindable seekLockReinforcerEnabled changes later, when the
     * flow collected in createJobs emits.
     */
    val switchSeekLockEnabled: () -> Unit = {
        kitSettings.transportSettings.seekSettings.apply {
            seekLockReinforcerEnabled = !seekLockReinforcerEnabled
        }
    }

    /**
     * Reads from the view model's value store and falls back to false until the first flow
     * emission. The setter is private, so only that flow updates it.
     */
    @get:Bindable
    var seekLockReinforcerEnabled: Boolean
        get() {
            return getValue(::seekLockReinforcerEnabled, false)
        }
        private set(value) {
            setValue(::seekLockReinforcerEnabled, value)
        }

    @get:Bindable
    var cacheWaveformData: Boolean
        get() {
            return debugSettings.cacheWaveformData
        }
        set(value) {
            debugSettings.cacheWaveformData = value
            notifyPropertyChanged(::cacheWaveformData)
        }


    /**
     * The step sizes differ and no bounds are applied. For example, 32 becomes 47 after one
     * increase and 42 after one decrease.
     */
    val increaseSeekLockDelay: () -> Unit = {
        kitSettings.transportSettings.seekSettings.apply {
            seekLockReinforcerDelayMS += 15
        }
    }

    val decreaseSeekLockDelay: () -> Unit = {
        kitSettings.transportSettings.seekSettings.apply {
            seekLockReinforcerDelayMS -= 5
        }
    }

    /**
     * Sets the delay back to 32, which displays as "32MS" once the flow emits.
     */
    val resetSeekLockDelay: () -> Unit = {
        kitSettings.transportSettings.seekSettings.apply {
            seekLockReinforcerDelayMS = 32L
        }
    }

    /**
     * Until the flow emits, the fallback is the current setting passed through
     * formatReinforcerDelay, for example 32 gives "32MS".
     */
    @get:Bindable
    var seekLockReinforcerDelay: String
        get() {
            return getValue(
                ::seekLockReinforcerDelay,
                formatReinforcerDelay(kitSettings.transportSettings.seekSettings.seekLockReinforcerDelayMS)
            )
        }
        private set(value) {
            setValue(::seekLockReinforcerDelay, value)
        }

    /**
     * Starts with the text "...".
     */
    val debugSpotifyTokenText = MutableLiveData<String>("...")

    /**
     * Routes both lambdas through the provider, so the dialog can trigger navigation without
     * holding the provider itself.
     */
    fun initialize(
        navigationProvider: NavigationProvider
    ) {
        backPressed = { navigationProvider.dismiss() }
        generateTestCrash = { navigationProvider.generateTestCrash() }
    }

    /**
     * Passes a Time built from 15 * 1000000L. The coroutine belongs to viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    fun publishRefreshTokenASAP() {
        viewModelScope.launch {
            debugSettings.spotifySettings.invalidateAccessToken(Time(15 * 1000000L))
        }.abandon()
    }

    fun injectInvalidSpotifyToken() {
        viewModelScope.launch {
            debugSettings.spotifySettings.corruptAccessToken()
        }.abandon()
    }

    fun runTrackIndexer() {
        viewModelScope.launch {
            runTrackIndexerAction()
        }.abandon()
    }

    fun reloadPlayer() {
        viewModelScope.launch {
            reloadPlayerAction()
        }.abandon()
    }

    fun unloadPlayer() {
        viewModelScope.launch {
            unloadPlayerAction()
        }.abandon()
    }

    /**
     * Launched in this class's own coroutine scope, not viewModelScope.
     */
    fun spotifyMakeActive() {
        launch {
            spotifyMakeActiveAction()
        }.abandon()
    }

    fun spotifyMakeActiveAndLoadCurrent() {
        launch {
            spotifyMakeActiveAndLoadCurrentAction()
        }.abandon()
    }

    fun spotifyLoadCurrent() {
        launch {
            spotifyLoadCurrentAction()
        }.abandon()
    }

    fun launchReviewPrompt() {
        viewModelScope.launch {
            launchReviewPromptAction()
        }.abandon()
    }

    fun launchReviewUserPrompt() {
        viewModelScope.launch {
            launchReviewUserPromptAction()
        }.abandon()
    }

    /**
     * Title, description and callbacks are built once, when generateMessage is called, and every
     * invocation of the returned lambda reuses them. callbackCount sets how many buttons appear.
     * For example, 2 gives OK as positive and Cancel as negative, with neutral null. Any count of
     * 3 or more behaves like 3, and 0 gives no buttons. Every callback has an empty body. For
     * Severity.Warning, the title is "Warning Message" and the subtitle is "warning".
     */
    private fun generateMessage(severity: Severity, callbackCount: Int): ()->Unit {
        val title = "${severity.name} Message"
        val subtitle = severity.name.lowercase(Locale.CANADA)
        val description = "Just a simple $subtitle description."

        val firstCallback = if (callbackCount > 0) MessageCallback(R.string.dialog_ok) {} else null
        val secondCallback = if (callbackCount > 1) MessageCallback(R.string.dialog_cancel) {} else null
        val thirdCallback = if (callbackCount > 2) MessageCallback(R.string.dialog_ignore) {} else null

        // Each invocation launches a new push in viewModelScope, so repeated taps queue repeated
        // messages.
        return {
            viewModelScope.launch {
                MainComponent.messageService.push(
                    title = title,
                    desc = description,
                    severity = severity,
                    tags = tags("test", subtitle),
                    positive = firstCallback,
                    negative = secondCallback,
                    neutral = thirdCallback
                )
            }
        }
    }

    /**
     * There is one lambda for each severity with each button count from 0 to 3. Building them
     * during property initialization touches viewModelScope only when a lambda is invoked, not
     * when it is created.
     */
    val debug0 = generateMessage(Severity.Debug, 0)
    val debug1 = generateMessage(Severity.Debug, 1)
    val debug2 = generateMessage(Severity.Debug, 2)
    val debug3 = generateMessage(Severity.Debug, 3)

    val verbose0 = generateMessage(Severity.Verbose, 0)
    val verbose1 = generateMessage(Severity.Verbose, 1)
    val verbose2 = generateMessage(Severity.Verbose, 2)
    val verbose3 = generateMessage(Severity.Verbose, 3)

    val info0 = generateMessage(Severity.Info, 0)
    val info1 = generateMessage(Severity.Info, 1)
    val info2 = generateMessage(Severity.Info, 2)
    val info3 = generateMessage(Severity.Info, 3)

    val warning0 = generateMessage(Severity.Warning, 0)
    val warning1 = generateMessage(Severity.Warning, 1)
    val warning2 = generateMessage(Severity.Warning, 2)
    val warning3 = generateMessage(Severity.Warning, 3)

    val error0 = generateMessage(Severity.Error, 0)
    val error1 = generateMessage(Severity.Error, 1)
    val error2 = generateMessage(Severity.Error, 2)
    val error3 = generateMessage(Severity.Error, 3)

    // Keeps the bindable seek lock properties in sync with the seek settings.
    override fun createJobs(): List<Job> {
        // The superclass jobs are joined by two collectors, both launched in viewModelScope. The
        // delay flow is formatted into text before being stored. Going through the private setters
        // means setValue refreshes the bindings.
        return super.createJobs() + kitSettings.transportSettings.seekSettings.flowFor(SeekSettings::seekLockReinforcerDelayMS).map {
            formatReinforcerDelay(it)
        }.onEach(::seekLockReinforcerDelay::set).launchIn(
            viewModelScope) + kitSettings.transportSettings.seekSettings.flowFor(SeekSettings::seekLockReinforcerEnabled).onEach(
            ::seekLockReinforcerEnabled::set).launchIn(viewModelScope)
    }

    companion object {
        /**
         * For example, 47 gives "47MS".
         */
        fun formatReinforcerDelay(length: Long) = "${length}MS"
    }
}
