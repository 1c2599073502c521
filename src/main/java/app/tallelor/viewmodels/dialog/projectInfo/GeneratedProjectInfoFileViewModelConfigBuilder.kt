/*
 * Builds a ProjectInfoFileViewModel.Config from a project and an asset-provider factory, and each
 * setter returns the builder for chaining. build copies both fields into locals and returns an
 * anonymous Config whose getters return those captured values. Later setter calls therefore do not
 * change a Config that was already built.
 */
package app.tallelor.viewmodels.dialog.projectInfo

import app.tallelor.kit.resources.models.Project
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedProjectInfoFileViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedProjectInfoFileViewModelConfigBuilder, ProjectInfoFileViewModel.Config> {
    private lateinit var project: Project
    private lateinit var assetProvider: () -> AssetProvider

    /**
     * A reference to the current [Project]
     */
    fun project(inVal: Project): GeneratedProjectInfoFileViewModelConfigBuilder {
        this.project = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedProjectInfoFileViewModelConfigBuilder {
        this.assetProvider = inVal
        return this
    }

    override fun build(): ProjectInfoFileViewModel.Config {
        // Reading these lateinit fields throws if either setter was never called.
        val project = project
        val assetProvider = assetProvider

        return object : ProjectInfoFileViewModel.Config
        {
            override val project: Project
                get() = project
            override val assetProvider: () -> AssetProvider
                get() = assetProvider
        }
    }
}
