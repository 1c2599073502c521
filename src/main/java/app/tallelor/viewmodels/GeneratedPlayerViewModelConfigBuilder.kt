/*
 * Collects the ten dependencies of a PlayerViewModel.Config through chained setters, then
 * snapshots them into an anonymous Config in build(). Every setter stores its argument in a
 * lateinit field and returns the same builder, so calls can be chained in any order and a repeated
 * call overwrites the earlier value. build() reads every field while creating the object. All ten
 * setters must therefore run first, including the assetProvider override required by
 * BindableViewModel.ConfigBuilder; otherwise an UninitializedPropertyAccessException is thrown at
 * build time rather than later.
 */
package app.tallelor.viewmodels

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.libraries.DemixStemType
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import kotlinx.coroutines.Deferred

class GeneratedPlayerViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedPlayerViewModelConfigBuilder, PlayerViewModel.Config> {
    lateinit private var tallelorKit: TallelorKit

    lateinit private var appSettings: ApplicationSettings

    lateinit private var artworkService: ArtworkService

    /**
     * Holds the factory itself. Neither the builder nor build() invokes it, so the AssetProvider
     * is produced only when a consumer of the Config calls it.
     */
    lateinit private var assetProvider: () -> AssetProvider

    lateinit private var billingService: BillingService

    lateinit private var demixService: DemixService

    lateinit private var navigationProvider: PlayerViewModel.NavigationProvider

    lateinit private var playbackSettings: PlaybackSettings

    /**
     * Stored as a function that returns a Deferred. The builder never calls it, so nothing is
     * shown or awaited while the Config is assembled.
     */
    lateinit private var showLayersMenu: () -> Deferred<DemixStemType>

    lateinit private var showZoomMenu: () -> Deferred<Unit>

    fun navigationProvider(inVal: PlayerViewModel.NavigationProvider): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        navigationProvider = inVal
        return this
    }

    fun billingService(inVal: BillingService): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        billingService = inVal
        return this
    }

    fun appSettings(inVal: ApplicationSettings): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        appSettings = inVal
        return this
    }

    fun playbackSettings(inVal: PlaybackSettings): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        playbackSettings = inVal
        return this
    }

    fun tallelorKit(inVal: TallelorKit): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        tallelorKit = inVal
        return this
    }

    fun artworkService(inVal: ArtworkService): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        artworkService = inVal
        return this
    }

    fun demixService(inVal: DemixService): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        demixService = inVal
        return this
    }

    fun showLayersMenu(inVal: () -> Deferred<DemixStemType>): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        showLayersMenu = inVal
        return this
    }

    fun showZoomMenu(inVal: () -> Deferred<Unit>): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        showZoomMenu = inVal
        return this
    }

    /**
     * The one setter declared by BindableViewModel.ConfigBuilder; the others exist only on this
     * class, so code typed as the interface can set just this value.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedPlayerViewModelConfigBuilder {
        val builder = this
        assetProvider = inVal
        return this
    }

    override fun build(): PlayerViewModel.Config {
        // Each property initializer copies the field's current value when this object is created.
        // Setters called on the builder afterwards do not change a Config already returned, and a
        // second build() gives a new object with the latest values.
        return object : PlayerViewModel.Config {
            override val navigationProvider: PlayerViewModel.NavigationProvider = this@GeneratedPlayerViewModelConfigBuilder.navigationProvider

            override val billingService: BillingService = this@GeneratedPlayerViewModelConfigBuilder.billingService

            override val appSettings: ApplicationSettings = this@GeneratedPlayerViewModelConfigBuilder.appSettings

            override val playbackSettings: PlaybackSettings = this@GeneratedPlayerViewModelConfigBuilder.playbackSettings

            override val tallelorKit: TallelorKit = this@GeneratedPlayerViewModelConfigBuilder.tallelorKit

            override val artworkService: ArtworkService = this@GeneratedPlayerViewModelConfigBuilder.artworkService

            override val demixService: DemixService = this@GeneratedPlayerViewModelConfigBuilder.demixService

            override val showLayersMenu: () -> Deferred<DemixStemType> = this@GeneratedPlayerViewModelConfigBuilder.showLayersMenu

            override val showZoomMenu: () -> Deferred<Unit> = this@GeneratedPlayerViewModelConfigBuilder.showZoomMenu

            override val assetProvider: () -> AssetProvider = this@GeneratedPlayerViewModelConfigBuilder.assetProvider
        }
    }
}
