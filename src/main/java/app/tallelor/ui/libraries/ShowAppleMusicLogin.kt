/*
 * Builds a suspend callback that opens the login manager for the Apple Music scope.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.resources.AppScope
import kotlin.coroutines.CoroutineContext

internal fun TallelorProjectValidator.showAppleMusicLogin(): suspend (CoroutineContext) -> Unit = {
    showLoginManager?.invoke(AppScope.APPLE_MUSIC)
}
