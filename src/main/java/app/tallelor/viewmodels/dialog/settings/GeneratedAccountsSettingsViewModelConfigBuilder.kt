/*
 * Collects the callbacks an accounts settings view model needs through chained setters and
 * packages them into an AccountsSettingsViewModel.Config. Each setter stores its lambda and
 * returns the builder, so calls can be chained in any order. build then copies the three stored
 * lambdas into an anonymous Config object.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedAccountsSettingsViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedAccountsSettingsViewModelConfigBuilder, AccountsSettingsViewModel.Config> {
    private lateinit var assetProvider: () -> AssetProvider
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedAccountsSettingsViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    private lateinit var showLoading: () -> Unit
    fun showLoading(inVal: () -> Unit): GeneratedAccountsSettingsViewModelConfigBuilder {
        showLoading = inVal
        return this
    }

    private lateinit var hideLoading: () -> Unit
    fun hideLoading(inVal: () -> Unit): GeneratedAccountsSettingsViewModelConfigBuilder {
        hideLoading = inVal
        return this
    }

    /**
     * All three setters must be called before build. Reading an unset lateinit property throws
     * UninitializedPropertyAccessException, so a missing callback fails here rather than later
     * when the Config is used.
     */
    override fun build(): AccountsSettingsViewModel.Config {
        return object : AccountsSettingsViewModel.Config {
            override val showLoading: () -> Unit = this@GeneratedAccountsSettingsViewModelConfigBuilder.showLoading
            override val hideLoading: () -> Unit = this@GeneratedAccountsSettingsViewModelConfigBuilder.hideLoading
            override val assetProvider: () -> AssetProvider = this@GeneratedAccountsSettingsViewModelConfigBuilder.assetProvider
        }
    }
}
