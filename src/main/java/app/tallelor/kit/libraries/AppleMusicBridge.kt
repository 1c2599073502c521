/*
 * Declares the Apple Music side of the streaming bridge: suspend calls that return Result for
 * tokens and authorization, a loaded flag, and a settable callback that receives user tokens.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.web.StreamingServiceBridge
import kotlinx.coroutines.flow.StateFlow

interface AppleMusicBridge : StreamingServiceBridge {
  val musicKitLoaded: StateFlow<Boolean>

  suspend fun developerToken(): Result<String>

  suspend fun authorize(): Result<String>

  suspend fun isAuthorized(): Result<Boolean>

  suspend fun isValid(): Result<Boolean>

  suspend fun getToken(): Result<String>

  var authenticationHandler: (suspend (musicUserToken: String) -> Unit)?
}
