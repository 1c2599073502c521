/*
 * Registers the Apple Music streaming library. Construction builds a JavaScript bridge through a
 * generated component, wired to a web evaluator requested for this scope and asset page, and wraps
 * the bridge in the library together with preferences and network state.
 */
package app.tallelor.libraries.registration

import android.content.SharedPreferences
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicBridge
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.WebManager
import app.tallelor.ui.libraries.DaggerAppleMusicJavascriptBridge_Component

class AppleMusicLibraryRegistration(
    webManager: WebManager,
    private val analytics: Analytics,
    networkStateProvider: NetworkStateProvider,
    sharedPref: SharedPreferences,
    daggerKit: TallelorKitComponent2,
) : BaseStreamingLibraryRegistration<AppleMusicBridge>() {
    override val mainUrl: String
        get() = "https://appassets.androidplatform.net/assets/appleMusic/tallelor_apple_music.html"
    override val executionContextKey: String
        get() = AppScope.APPLE_MUSIC.toString()

    /**
     * Both keys are custom getters with no backing fields, so reading them here during
     * construction already returns their values.
     */
    override val library = AppleMusicLibrary(
        jsBridge = DaggerAppleMusicJavascriptBridge_Component.builder()
            .javaScriptEvaluatorRef(webManager.requestJavascriptEvaluator(executionContextKey, mainUrl))
            .sharedPref(sharedPref)
            .daggerKit(daggerKit)
            .analytics(analytics)
            .build()
            .create(),
        sharedPreferences = sharedPref,
        networkStateProvider = networkStateProvider,
        daggerKit = daggerKit,
    )

    /**
     * Each call creates a new login manager whose trailing action first reloads the bridge's
     * JavaScript evaluator and then connects the library, in that order.
     */
    override fun createLoginManager(onCompleted: (Boolean) -> Unit) =
        AppleMusicLoginManager(analytics, onCompleted) {
            library.jsBridge.reloadJavaScriptEvaluator()
            library.connect()
        }
}
