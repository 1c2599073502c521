/*
 * Collects the dependencies and settings an ATDStatusViewModel.Config needs through chained
 * setters, then returns them as one Config from build(). Each setter stores its argument in a
 * private field and returns the same builder, so calls chain in any order. build() copies every
 * field into an anonymous Config when it runs, so the builder must be filled in first, and later
 * setter calls do not change a Config already built.
 */
package app.tallelor.atd.viewModel

import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.downloads.DownloadsManager
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.storage.FileProvider
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.zendesk.ZendeskService

/**
 * Passes itself as the first type argument of BindableViewModel.ConfigBuilder, so the overridden
 * assetProvider can return this concrete builder and chaining keeps access to the other setters.
 */
class GeneratedATDStatusViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedATDStatusViewModelConfigBuilder, ATDStatusViewModel.Config> {
    /**
     * Every lateinit field must be set before build(). Reading one that was never assigned throws
     * UninitializedPropertyAccessException when build() copies it, so a missed setter call fails
     * only at build time.
     */
    private lateinit var demixService: DemixService
    private lateinit var messageService: MessageService
    private lateinit var downloadsManager: DownloadsManager
    private lateinit var zendeskService: ZendeskService
    private lateinit var appManager: ApplicationManager
    private lateinit var conductor: TallelorConductor
    private lateinit var fileProvider: FileProvider
    private lateinit var transaction: ATDTransactionBase
    private lateinit var resourceManager: ResourceManager
    /**
     * Stored and forwarded only; the builder never invokes this callback itself.
     */
    private lateinit var closeDialog: (Boolean) -> Unit
    /**
     * The only field with a default. If openedFromExistingProject is never called, build() yields
     * false instead of throwing.
     */
    private var openedFromExistingProject: Boolean = false
    /**
     * Kept as a function rather than an AssetProvider, so no provider is obtained here. build()
     * passes the same lambda along, and whoever reads the Config decides when to call it.
     */
    private lateinit var assetProvider: () -> AssetProvider

    /**
     * Each setter overwrites any earlier value, so calling it twice keeps the last argument.
     */
    fun demixService(inVal: DemixService): GeneratedATDStatusViewModelConfigBuilder {
        this.demixService = inVal
        return this
    }

    fun messageService(inVal: MessageService): GeneratedATDStatusViewModelConfigBuilder {
        this.messageService = inVal
        return this
    }

    fun downloadsManager(inVal: DownloadsManager): GeneratedATDStatusViewModelConfigBuilder {
        this.downloadsManager = inVal
        return this
    }

    fun zendeskService(inVal: ZendeskService): GeneratedATDStatusViewModelConfigBuilder {
        this.zendeskService = inVal
        return this
    }

    fun appManager(inVal: ApplicationManager): GeneratedATDStatusViewModelConfigBuilder {
        this.appManager = inVal
        return this
    }

    fun conductor(inVal: TallelorConductor): GeneratedATDStatusViewModelConfigBuilder {
        this.conductor = inVal
        return this
    }

    fun fileProvider(inVal: FileProvider): GeneratedATDStatusViewModelConfigBuilder {
        this.fileProvider = inVal
        return this
    }

    fun transaction(inVal: ATDTransactionBase): GeneratedATDStatusViewModelConfigBuilder {
        this.transaction = inVal
        return this
    }

    fun resourceManager(inVal: ResourceManager): GeneratedATDStatusViewModelConfigBuilder {
        this.resourceManager = inVal
        return this
    }

    fun closeDialog(inVal: (Boolean) -> Unit): GeneratedATDStatusViewModelConfigBuilder {
        this.closeDialog = inVal
        return this
    }

    fun openedFromExistingProject(inVal: Boolean): GeneratedATDStatusViewModelConfigBuilder {
        this.openedFromExistingProject = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedATDStatusViewModelConfigBuilder {
        this.assetProvider = inVal
        return this
    }

    override fun build(): ATDStatusViewModel.Config {
        // The property initializers run once, when this object is created, so the Config holds the
        // values present at this call. Calling build() again after more setter calls gives a
        // separate Config.
        return object : ATDStatusViewModel.Config {
            override val demixService: DemixService = this@GeneratedATDStatusViewModelConfigBuilder.demixService
            override val messageService: MessageService = this@GeneratedATDStatusViewModelConfigBuilder.messageService
            override val downloadsManager: DownloadsManager = this@GeneratedATDStatusViewModelConfigBuilder.downloadsManager
            override val zendeskService: ZendeskService = this@GeneratedATDStatusViewModelConfigBuilder.zendeskService
            override val appManager: ApplicationManager = this@GeneratedATDStatusViewModelConfigBuilder.appManager
            override val conductor: TallelorConductor = this@GeneratedATDStatusViewModelConfigBuilder.conductor
            override val fileProvider: FileProvider = this@GeneratedATDStatusViewModelConfigBuilder.fileProvider
            override val transaction: ATDTransactionBase = this@GeneratedATDStatusViewModelConfigBuilder.transaction
            override val resourceManager: ResourceManager = this@GeneratedATDStatusViewModelConfigBuilder.resourceManager
            override val closeDialog: (Boolean) -> Unit = this@GeneratedATDStatusViewModelConfigBuilder.closeDialog
            override val openedFromExistingProject: Boolean = this@GeneratedATDStatusViewModelConfigBuilder.openedFromExistingProject
            override val assetProvider: () -> AssetProvider = this@GeneratedATDStatusViewModelConfigBuilder.assetProvider
        }
    }
}
