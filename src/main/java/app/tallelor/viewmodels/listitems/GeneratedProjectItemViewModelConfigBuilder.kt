/*
 * Collects the values for a ProjectItemViewModel.Config through chained setters and turns them
 * into a Config in build(). Each setter stores its one argument in a private field and returns the
 * same builder, so calls chain in any order. build() copies every field into an anonymous Config
 * at that moment, so setter calls made afterwards do not change a Config already built. The
 * lateinit fields must all be set before build(), or reading them there throws
 * UninitializedPropertyAccessException; the three nullable fields may be skipped and then stay
 * null.
 */
package app.tallelor.viewmodels.listitems

import kotlinx.coroutines.flow.Flow

/**
 * The first type argument is this builder itself, which lets the interface's own setters return
 * this concrete type and keep the chain going.
 */
class GeneratedProjectItemViewModelConfigBuilder : app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItemViewModel.ConfigBuilder<GeneratedProjectItemViewModelConfigBuilder, app.tallelor.viewmodels.listitems.ProjectItemViewModel.Config> {
    /**
     * Required: build() reads it unconditionally, so project() has to be called first.
     */
    private lateinit var project: app.tallelor.kit.resources.models.Project
    private lateinit var resourceManager: app.tallelor.kit.resources.ResourceManager
    /**
     * Optional: stays null when sortedByFlow() is never called, and build() then passes null
     * through to the Config.
     */
    private var sortedByFlow: kotlinx.coroutines.flow.StateFlow<app.tallelor.kit.util.sorting.SortBy<app.tallelor.kit.libraries.ProjectLibrary.SortId>>? = null
    private lateinit var showSourceIcon: kotlinx.coroutines.flow.StateFlow<Boolean>
    private lateinit var validationService: app.tallelor.kit.util.validator.ValidationService<app.tallelor.kit.resources.URID, app.tallelor.kit.libraries.ProjectValidator.State>
    private lateinit var artworkService: app.tallelor.ui.module.artwork.service.ArtworkService
    /**
     * Required like the other lateinit fields; stored as given and handed to the Config unchanged.
     */
    private lateinit var stateInvalidationTrigger: Flow<app.tallelor.kit.resources.URID>
    private lateinit var onItemSelected: (app.tallelor.kit.resources.models.Project) -> Unit
    private lateinit var onItemActioned: (app.tallelor.kit.resources.models.Project) -> Unit
    /**
     * Optional like sortedByFlow; build() passes null when test() was never called.
     */
    private var test: Flow<app.tallelor.kit.resources.URID>? = null
    private var appBarViewModel: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>? = null
    /**
     * Stores the provider function itself, not an AssetProvider, so no provider is obtained here;
     * one is produced only when something invokes the function.
     */
    private lateinit var assetProvider: () -> app.tallelor.ui.interfaces.AssetProvider
    /**
     * Overrides the interface setter; null is accepted and replaces any earlier value.
     */
    override fun appBarViewModel(appBarViewModelInVal: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>?): GeneratedProjectItemViewModelConfigBuilder {
        this.appBarViewModel = appBarViewModelInVal
        return this
    }

    override fun assetProvider(assetProviderInVal: () -> app.tallelor.ui.interfaces.AssetProvider): GeneratedProjectItemViewModelConfigBuilder {
        this.assetProvider = assetProviderInVal
        return this
    }

    public fun project(projectInVal: app.tallelor.kit.resources.models.Project): GeneratedProjectItemViewModelConfigBuilder {
        this.project = projectInVal
        return this
    }

    public fun resourceManager(resourceManagerInVal: app.tallelor.kit.resources.ResourceManager):
            GeneratedProjectItemViewModelConfigBuilder {
        this.resourceManager = resourceManagerInVal
        return this
    }

    /**
     * Accepts null, so a caller can also clear a flow set earlier.
     */
    public fun sortedByFlow(sortedByFlowInVal: kotlinx.coroutines.flow.StateFlow<app.tallelor.kit.util.sorting.SortBy<app.tallelor.kit.libraries.ProjectLibrary.SortId>>?):
            GeneratedProjectItemViewModelConfigBuilder {
        this.sortedByFlow = sortedByFlowInVal
        return this
    }

    public fun showSourceIcon(showSourceIconInVal: kotlinx.coroutines.flow.StateFlow<Boolean>):
            GeneratedProjectItemViewModelConfigBuilder {
        this.showSourceIcon = showSourceIconInVal
        return this
    }

    public fun validationService(validationServiceInVal: app.tallelor.kit.util.validator.ValidationService<app.tallelor.kit.resources.URID, app.tallelor.kit.libraries.ProjectValidator.State>):
            GeneratedProjectItemViewModelConfigBuilder {
        this.validationService = validationServiceInVal
        return this
    }

    public fun artworkService(artworkServiceInVal: app.tallelor.ui.module.artwork.service.ArtworkService):
            GeneratedProjectItemViewModelConfigBuilder {
        this.artworkService = artworkServiceInVal
        return this
    }

    public fun stateInvalidationTrigger(stateInvalidationTriggerInVal: Flow<app.tallelor.kit.resources.URID>):
            GeneratedProjectItemViewModelConfigBuilder {
        this.stateInvalidationTrigger = stateInvalidationTriggerInVal
        return this
    }

    public fun onItemSelected(onItemSelectedInVal: (app.tallelor.kit.resources.models.Project) ->
            Unit): GeneratedProjectItemViewModelConfigBuilder {
        this.onItemSelected = onItemSelectedInVal
        return this
    }

    public fun onItemActioned(onItemActionedInVal: (app.tallelor.kit.resources.models.Project) ->
            Unit): GeneratedProjectItemViewModelConfigBuilder {
        this.onItemActioned = onItemActionedInVal
        return this
    }

    public fun test(testInVal: Flow<app.tallelor.kit.resources.URID>?):
            GeneratedProjectItemViewModelConfigBuilder {
        this.test = testInVal
        return this
    }

    /**
     * Example: after project(p) and the other required setters, build() returns a Config whose
     * project is p; a later project(q) leaves that Config at p, and only the next build() yields
     * q. A missing lateinit value makes build() itself throw, not a later read of the Config.
     */
    override fun build(): app.tallelor.viewmodels.listitems.ProjectItemViewModel.Config {
        return object : app.tallelor.viewmodels.listitems.ProjectItemViewModel.Config {
            /**
             * Each initializer reads the builder's field once while the object is created; the
             * qualified this is needed because the Config's own properties carry the same names
             * and would otherwise refer to themselves.
             */
            override val project: app.tallelor.kit.resources.models.Project = this@GeneratedProjectItemViewModelConfigBuilder.project
            override val resourceManager: app.tallelor.kit.resources.ResourceManager = this@GeneratedProjectItemViewModelConfigBuilder.resourceManager
            override val sortedByFlow: kotlinx.coroutines.flow.StateFlow<app.tallelor.kit.util.sorting.SortBy<app.tallelor.kit.libraries.ProjectLibrary.SortId>>? =
                    this@GeneratedProjectItemViewModelConfigBuilder.sortedByFlow
            override val showSourceIcon: kotlinx.coroutines.flow.StateFlow<Boolean> = this@GeneratedProjectItemViewModelConfigBuilder.showSourceIcon
            override val validationService: app.tallelor.kit.util.validator.ValidationService<app.tallelor.kit.resources.URID, app.tallelor.kit.libraries.ProjectValidator.State> = this@GeneratedProjectItemViewModelConfigBuilder.validationService
            override val artworkService: app.tallelor.ui.module.artwork.service.ArtworkService = this@GeneratedProjectItemViewModelConfigBuilder.artworkService
            override val stateInvalidationTrigger: Flow<app.tallelor.kit.resources.URID> =
                    this@GeneratedProjectItemViewModelConfigBuilder.stateInvalidationTrigger
            override val onItemSelected: (app.tallelor.kit.resources.models.Project) -> Unit = this@GeneratedProjectItemViewModelConfigBuilder.onItemSelected
            override val onItemActioned: (app.tallelor.kit.resources.models.Project) -> Unit = this@GeneratedProjectItemViewModelConfigBuilder.onItemActioned
            override val test: Flow<app.tallelor.kit.resources.URID>? = this@GeneratedProjectItemViewModelConfigBuilder.test
            override val appBarViewModel: app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectAppBarViewModel<*, *>? =
                    this@GeneratedProjectItemViewModelConfigBuilder.appBarViewModel
            override val assetProvider: () -> app.tallelor.ui.interfaces.AssetProvider = this@GeneratedProjectItemViewModelConfigBuilder.assetProvider
        }
    }
}
