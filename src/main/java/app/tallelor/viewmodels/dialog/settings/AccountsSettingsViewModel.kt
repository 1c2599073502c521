/*
 * Backs the accounts settings screen by exposing whether the user is authenticated and the e-mail
 * decoded from the token's "sub" claim. It starts SSO sign-in for three providers and runs logout
 * between the Config loading callbacks. Both bindable properties are re-notified whenever the
 * authentication flow emits. Launched jobs are passed to abandon rather than returned to callers.
 */
package app.tallelor.viewmodels.dialog.settings

import android.util.Base64
import android.util.Log
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.kit.sso.SSOProvider
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.abandon
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountsSettingsViewModel : LifecycleViewModel<AccountsSettingsViewModel.Config>(BR::class) {

    interface Config : BindableViewModel.Config {
        val showLoading: () -> Unit
        val hideLoading: () -> Unit
    }

    @get:Bindable
    val authenticated get() = MainComponent.authenticationProvider.isAuthenticated

    // The "sub" claim holds the URL-safe Base64 encoded e-mail address.
    @get:Bindable
    val email: String?
        get() = MainComponent.authenticationProvider.authentication?.payload?.get("sub")?.let {
            // A malformed claim makes Base64.decode throw IllegalArgumentException.
            String(Base64.decode(it.asString, Base64.URL_SAFE), Charset.defaultCharset())
        }

    fun signInWithGoogle() = launchSSO(SSOProvider.Google)

    fun signInWithApple() = launchSSO(SSOProvider.Apple)

    fun signInWithMicrosoft() = launchSSO(SSOProvider.Microsoft)

    /**
     * Runs on Main, and hideLoading is reached only after unauthenticate returns.
     */
    fun logout() = viewModelScope.launch(Dispatchers.Main) {
        config.showLoading()
        MainComponent.authenticationProvider.unauthenticate()
        config.hideLoading()
    }.abandon()

    /**
     * Starts from the base class jobs so they are kept, then binds each property to the same
     * authentication flow.
     */
    override fun createJobs(): List<Job> = LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
        bind(MainComponent.authenticationProvider.isAuthenticatedFlow, ::authenticated)
        bind(MainComponent.authenticationProvider.isAuthenticatedFlow, ::email)
    }.jobs.toList()

    private fun launchSSO(provider: SSOProvider) = viewModelScope.launch {
        MainComponent.authenticationProvider.authenticate(provider)
    }.abandon()

    /**
     * Always false.
     */
    val allowDebug get() = false

    /**
     * Always returns true, and logs the raw token string, or "Not Signed In", at debug level.
     */
    fun displayJWT() = true.also {
        val authentication = MainComponent.authenticationProvider.authentication
        val str = authentication?.original ?: "Not Signed In"
        val tag = this@AccountsSettingsViewModel.javaClass.canonicalName
            ?: this@AccountsSettingsViewModel.javaClass.simpleName
        ALog.println(Log.DEBUG, tag, str)
    }

    companion object {
        /**
         * Returns the generated builder for this view model's Config.
         */
        fun builder() = GeneratedAccountsSettingsViewModelConfigBuilder()
    }
}
