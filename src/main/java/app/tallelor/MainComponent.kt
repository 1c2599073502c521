/*
 * Builds and holds the app-wide service graph. One instance constructs the permission, network,
 * audio, storage, billing, authentication and download services in declaration order, passing
 * earlier ones into later constructors. It also serves as the TranslatorInterface, resolving
 * strings, numbers and arrays against the current activity's resources when there is one. When
 * construction finishes it stores itself in the companion's component, whose getters give static
 * access to the same services from anywhere else. Some members are lazy or getter-backed, so they
 * are built on first use or built anew on every read.
 */
package app.tallelor

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.media.AudioManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import app.tallelor.analytics.FirebaseAnalytics
import app.tallelor.audioEngine.TallelorAudioEngineRegistry
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.GoogleBillingService
import app.tallelor.component.app.AppComponent
import app.tallelor.component.app.DaggerAppComponent
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.atd.TallelorDemixService
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.billing.PurchasesProvider
import app.tallelor.kit.downloads.TallelorDownloadsManager
import app.tallelor.kit.downloads.DownloadsManager
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.interfaces.WakefulnessService
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.network.HttpClient
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.storage.BackupManager
import app.tallelor.kit.storage.FileBackupManager
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.validator.BaseValidationService
import app.tallelor.media.AudioFocusManager
import app.tallelor.media.MediaSessionManager
import app.tallelor.messaging.AppMessageService
import app.tallelor.module.trackResolver.TrackIndexer
import app.tallelor.reviews.ReviewManager
import app.tallelor.sso.TallelorSSO
import app.tallelor.storage.AndroidSAFProvider
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.TallelorUiComponent2
import app.tallelor.ui.DebugSettings
import app.tallelor.ui.DevicePermissionsManager
import app.tallelor.ui.NetworkProvider
import app.tallelor.ui.WebManager
import app.tallelor.ui.interfaces.ApplicationWakefulnessService
import app.tallelor.ui.libraries.TallelorProjectValidator
import app.tallelor.ui.module.artwork.service.TallelorArtworkService
import app.tallelor.viewmodels.ProjectSortByMenuViewModel
import app.tallelor.zendesk.ZendeskService

import com.android.billingclient.api.BillingClient

import kotlinx.coroutines.Dispatchers

class MainComponent(override val application: MainApplication) : TallelorUiComponent(),
    TranslatorInterface {

    /**
     * Returns a new FirebaseAnalytics on every call; no instance is kept here.
     */
    override fun provideAnalytics(): FirebaseAnalytics {
        return FirebaseAnalytics()

    }

    override val permissions: DevicePermissionsManager = DevicePermissionsManager()

    override val debugSettings: DebugSettings = DebugSettings(application)

    override val networkStateProvider: NetworkProvider =
        NetworkProvider(application.applicationContext)

    /**
     * Needs permissions to be initialized already, and messageService below wraps this manager, so
     * these three declarations must stay in this order.
     */
    override val manager: TallelorApplicationManager = TallelorApplicationManager(permissions)

    override val messageService = AppMessageService(manager)

    override val webManager = WebManager()

    val audioEngineRegistry: TallelorAudioEngineRegistry = TallelorAudioEngineRegistry()

    val audioFocusManager: AudioFocusManager =
        AudioFocusManager(application.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    /**
     * fileProvider is a getter declared further down, but reading it here works because it only
     * needs manager, which is already set; this validator gets its own AndroidSAFProvider
     * instance.
     */
    val projectValidator: TallelorProjectValidator =
        TallelorProjectValidator(networkStateProvider, fileProvider)

    /**
     * Pairs projectValidator with ProjectValidator.State.NONE, and results are keyed by URID.
     */
    internal val projectValidationService: BaseValidationService<URID, ProjectValidator.State> = BaseValidationService(
        projectValidator, ProjectValidator.State.NONE
    )

    val httpClient: HttpClient = HttpClient.createDefault()

    // Prefer the current activity's resources, falling back to the application's
    override val resources: Resources
        get() = (manager.currentActivity.value as AppCompatActivity?)?.resources
            ?: application.resources

    override val resourceManager = ResourceManager()

    /**
     * resources is read once here, so this service keeps whatever Resources were current at
     * construction and does not follow later activity changes the way the resources getter does.
     */
    val artworkService = TallelorArtworkService(resources, this)

    val zendeskService = ZendeskService()

    /**
     * Must stay above mediaSessionManager, authenticationProvider, wakefulnessService and
     * backupManager, which all read tallelorKit during their own initialization.
     */
    override val tallelorKit: TallelorKit = TallelorKit(
        resourceManager, audioEngineRegistry, projectValidator, networkStateProvider, audioFocusManager
    )

    val mediaSessionManager: MediaSessionManager = MediaSessionManager(
        application.applicationContext, tallelorKit
    )

    /**
     * The account settings come from tallelorKit, which is why this follows it.
     */
    override val authenticationProvider: AuthenticationProvider = TallelorSSO(
        this, tallelorKit.settings.applicationSettings.account
    )
    /**
     * Looks up the default SharedPreferences for manager.context on every read instead of caching
     * them.
     */
    override val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(manager.context)

    /**
     * permissions is created before messageService exists, because messageService depends on
     * manager and manager depends on permissions. The link is set here afterwards to close that
     * cycle.
     */
    init {
        permissions.messageService = messageService
    }

    /**
     * Every TranslatorInterface lookup goes through the resources getter, so it resolves against
     * the current activity if one is present and against the application otherwise.
     */
    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return resources.getString(resId, *formatArgs)
    }

    override fun getInt(resId: Int): Int {
        return resources.getInteger(resId)
    }

    override fun getIntArray(resId: Int): IntArray {
        return resources.getIntArray(resId)
    }

    override fun getDimension(resId: Int): Float {
        return resources.getDimension(resId)
    }

    override fun getStringArray(id: Int): Array<String> {
        return resources.getStringArray(id)
    }

    override fun getString(resId: Int): String {
        return resources.getString(resId)
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        return resources.getQuantityString(id, quantity, *formatArgs)
    }

    override fun getColor(id: Int): Int {
        return resources.getColor(id)
    }

    @Deprecated(
        "does not follow theme, since it is using application.applicationContext",
        ReplaceWith("use assetProvider pattern")
    )
    /**
     * Resolves through the application context, so theme attributes of the current activity are
     * not applied; the companion's getThemed variants use the activity instead.
     */
    override fun getColorStateList(id: Int): ColorStateList? {
        return ContextCompat.getColorStateList(application.applicationContext, id)
    }

    @Deprecated(
        "does not follow theme, since it is using application.applicationContext",
        ReplaceWith("use assetProvider pattern")
    )
    override fun getDrawable(resource: Int): Drawable? {
        return ContextCompat.getDrawable(application.applicationContext, resource)
    }

    /**
     * Each read builds a new AndroidSAFProvider, so projectValidator, backupManager,
     * downloadsManager and demixService each hold a separate instance.
     */
    override val fileProvider: FileProvider
        get() = AndroidSAFProvider(manager)

    override val wakefulnessService: WakefulnessService =
        ApplicationWakefulnessService(
            tallelorKit.settings.applicationSettings,
            application,
            manager
        )

    override val backupManager: BackupManager = FileBackupManager(
        application,
        tallelorKit,
        resourceManager,
        fileProvider,
        debugSettings
    )

    /**
     * Work in the indexer is given Dispatchers.Default as its service dispatcher.
     */
    val trackIndexer = TrackIndexer(
        resourceManager,
        ProjectSortByMenuViewModel.SortByPrefConfig(),
        serviceDispatcher = Dispatchers.Default
    )

    /**
     * Receives a BillingClient.Builder rather than a built client; this component and
     * messageService are also passed in.
     */
    val billingService: BillingService = GoogleBillingService(
        manager,
        messageService,
        this,
        authenticationProvider,
        BillingClient.newBuilder(application.applicationContext),
    )

    /**
     * Built on first read. Kotlin's default lazy is synchronized, so concurrent first reads still
     * create only one instance.
     */
    val reviewManager by lazy {
        ReviewManager(manager, zendeskService, preferences, messageService)
    }

    /**
     * Created on first read; uses a fresh fileProvider and the preferences current at that moment.
     */
    override val downloadsManager: DownloadsManager by lazy {
        TallelorDownloadsManager(manager.downloadManager, fileProvider, preferences)
    }

    override val audioFocusControl: AudioFocusControl
        get() = audioFocusManager

    /**
     * First access also forces downloadsManager to initialize. this::preferences is a bound
     * property reference, so each time it is invoked it re-runs the preferences getter.
     */
    override val demixService: DemixService by lazy {
        TallelorDemixService(
            billingService as PurchasesProvider,
            this,
            fileProvider,
            messageService,
            downloadsManager,
            networkStateProvider,
            debugSettings,
            authenticationProvider,
            resourceManager,
            this::preferences,
        )
    }

    /**
     * Created after all hand-built services above; the kit and UI subcomponents are derived from
     * this single app component.
     */
    internal val daggerApp: AppComponent = DaggerAppComponent.create()
    override val daggerKit: TallelorKitComponent2 = daggerApp.kitComponent().create()
    override val daggerUI: TallelorUiComponent2 = daggerApp.uiComponent().create()

    /**
     * Runs only after every property above has been initialized, so static accessors see a fully
     * built graph once the constructor returns.
     */
    init {
        component = this
    }

    /**
     * Every accessor reads component at call time; before the first MainComponent finishes
     * construction, the lateinit throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var component: MainComponent
            private set

        /**
         * A companion init block runs during MainComponent's class initialization, so the native
         * library is loaded before any instance is constructed.
         */
        init {
            System.loadLibrary("TallelorZallatixAdaptor")
        }

        val application: Application get() = component.application

        val manager get() = component.manager

        val permissions get() = component.permissions

        val debugSettings get() = component.debugSettings

        val backupManager get() = component.backupManager

        fun getString(id: Int): String = component.getString(id)

        /**
         * formatArgs here must be non-null, and they are spread into the instance method's
         * nullable vararg.
         */
        fun getString(id: Int, vararg formatArgs: Any): String =
            component.getString(id, *formatArgs)

        /**
         * Requires a current activity, because the !! throws NullPointerException otherwise. The
         * color is resolved with that activity's theme.
         */
        fun getThemedColor(id: Int): Int =
            ContextCompat.getColor(manager.currentActivity.value!!, id)

        fun getThemedColorStateList(id: Int): ColorStateList? =
            ContextCompat.getColorStateList(manager.currentActivity.value!!, id)

        /**
         * Besides requiring a current activity, it throws NullPointerException if ContextCompat
         * returns no drawable for the id.
         */
        fun getThemedDrawable(id: Int): Drawable =
            ContextCompat.getDrawable(manager.currentActivity.value!!, id)!!

        val resources get() = component.resources

        val tallelorKit get() = component.tallelorKit

        val resourceManager get() = component.resourceManager

        val trackIndexer get() = component.trackIndexer

        val preferences get() = component.preferences

        val zendeskService get() = component.zendeskService

        val messageService: MessageService get() = component.messageService

        val mediaSessionManager get() = component.mediaSessionManager

        val audioFocusManager get() = component.audioFocusManager

        val billingService get() = component.billingService

        val wakefulnessService get() = component.wakefulnessService

        val fileProvider get() = component.fileProvider

        val reviewManager get() = component.reviewManager

        val downloadsManager get() = component.downloadsManager

        val authenticationProvider get() = component.authenticationProvider

        val demixService get() = component.demixService

        internal val daggerApp get() = component.daggerApp

        val daggerKit get() = component.daggerKit

        val daggerUI get() = component.daggerUI
    }

}
