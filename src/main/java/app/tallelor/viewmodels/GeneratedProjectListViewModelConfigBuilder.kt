/*
 * Assembles a ProjectListViewModel.Config from seven values supplied through chained setters, each
 * of which assigns a lateinit field and returns this builder. build() wraps the current field
 * values in an anonymous Config whose properties are fixed at creation. Every setter, including
 * the assetProvider override from BindableViewModel.ConfigBuilder, must therefore have been called
 * beforehand, or build() throws UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import kotlinx.coroutines.flow.StateFlow

class GeneratedProjectListViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedProjectListViewModelConfigBuilder, ProjectListViewModel.Config> {
    lateinit private var artworkService: ArtworkService

    lateinit private var assetProvider: () -> AssetProvider

    /**
     * Set through helpViewModel() and passed to the Config unchanged; build() fails if it was
     * never set.
     */
    lateinit private var helpViewModel: DeprecatedHelpViewModel

    lateinit private var navigationProvider: ProjectListViewModel.NavigationProvider

    lateinit private var queueManager: QueueManager

    /**
     * The StateFlow reference is handed over as is. The builder neither collects it nor reads its
     * value, so the Config exposes the same flow, including its later sort changes.
     */
    lateinit private var sortByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>

    /**
     * Its type arguments must match the Config's validationService exactly, because build()
     * assigns the field directly without any conversion.
     */
    lateinit private var validationService: ValidationService<URID, ProjectValidator.State>

    fun navigationProvider(inVal: ProjectListViewModel.NavigationProvider):
            GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        navigationProvider = inVal
        return this
    }

    fun sortByFlow(inVal: StateFlow<SortBy<ProjectLibrary.SortId>>): GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        sortByFlow = inVal
        return this
    }

    fun helpViewModel(inVal: DeprecatedHelpViewModel):
            GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        helpViewModel = inVal
        return this
    }

    fun artworkService(inVal: ArtworkService): GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        artworkService = inVal
        return this
    }

    fun validationService(inVal: ValidationService<URID, ProjectValidator.State>):
            GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        validationService = inVal
        return this
    }

    fun queueManager(inVal: QueueManager): GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        queueManager = inVal
        return this
    }

    /**
     * Declared by the ConfigBuilder interface, so it is the only setter reachable through that
     * type. It stores the factory without calling it.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedProjectListViewModelConfigBuilder {
        val builder = this
        assetProvider = inVal
        return this
    }

    override fun build(): ProjectListViewModel.Config {
        // Property values are read once, when this object is built, so setter calls made on the
        // builder after build() do not reach the returned Config.
        return object : ProjectListViewModel.Config {
            override val navigationProvider: ProjectListViewModel.NavigationProvider =
                this@GeneratedProjectListViewModelConfigBuilder.navigationProvider

            override val sortByFlow: StateFlow<SortBy<ProjectLibrary.SortId>> =
                this@GeneratedProjectListViewModelConfigBuilder.sortByFlow

            override val helpViewModel: DeprecatedHelpViewModel =
                this@GeneratedProjectListViewModelConfigBuilder.helpViewModel

            override val artworkService: ArtworkService =
                this@GeneratedProjectListViewModelConfigBuilder.artworkService

            override val validationService: ValidationService<URID, ProjectValidator.State> =
                this@GeneratedProjectListViewModelConfigBuilder.validationService

            override val queueManager: QueueManager =
                this@GeneratedProjectListViewModelConfigBuilder.queueManager

            override val assetProvider: () -> AssetProvider =
                this@GeneratedProjectListViewModelConfigBuilder.assetProvider
        }
    }
}
