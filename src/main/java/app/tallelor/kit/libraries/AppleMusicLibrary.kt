/*
 * Connects an Apple Music library through the JS bridge. connect() sets CONNECTING, then a
 * coroutine opens the bridge and installs a handler that feeds each reported token into the api.
 * That handler either marks the library CONNECTED and persists that state, or disconnects when no
 * valid token remains. Scope, no-results message and a 300 getManyLimit complete the base-class
 * settings.
 */
package app.tallelor.kit.libraries

import android.content.SharedPreferences
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.R
import app.tallelor.kit.libraries.appleMusic.AppleMusicApi
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.resources.AppScope
import kotlinx.coroutines.launch

class AppleMusicLibrary(
  jsBridge: AppleMusicBridge,
  sharedPreferences: SharedPreferences,
  networkStateProvider: NetworkStateProvider,
  daggerKit: TallelorKitComponent2
) : StreamingServiceLibrary<AppleMusicBridge, String>(jsBridge, sharedPreferences, networkStateProvider) {
  override val primaryScope: AppScope = AppScope.APPLE_MUSIC
  override val scopes: List<AppScope> = listOf(primaryScope)
  override val noResultMessageId: Int = R.string.apple_music_library_no_results
  val api: AppleMusicApi = AppleMusicApi(jsBridge)
  /**
   * Any non-empty string counts as valid, so an empty token becomes null through takeIf and leaves
   * the api unauthenticated.
   */
  override fun isTokenValid(token: String): Boolean = token.isNotEmpty()

  init {
    daggerKit.inject(this)
  }

  override fun connect(): Library.ConnectResult {
    statusSubject.value = Library.State.CONNECTING

    launch {
      jsBridge.connect()
      // Assigned only after jsBridge.connect() returns; each token replaces api.authToken and
      // either marks CONNECTED or disconnects. The page reports "" when not authorized, which
      // clears the token.
      jsBridge.authenticationHandler = authHhandler@{ newToken ->
        api.setAuthToken(newToken.takeIf(::isTokenValid))
        if (api.isAuthenticated) {
          statusSubject.value = Library.State.CONNECTED
          persistState(Library.State.CONNECTED)
        } else if (!api.isAuthenticated) {
          return@authHhandler disconnect(Library.DisconnectReason.LOST_CREDENTIALS)
        }
      }
    }

    // Success is returned at once; the real outcome arrives later through the status value that
    // the handler sets.
    return Library.ConnectResult.success()
  }

  override fun deserializeToken(tokenString: String): String = tokenString
  override val localizedName: String get() = TallelorKitComponent.component.getString(R.string.apple_music_title)

  override val getManyLimit: Int get() = 300
}
