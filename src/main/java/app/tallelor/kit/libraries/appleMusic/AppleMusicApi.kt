/*
 * Keeps an optional Apple Music auth token and reports whether one is set, both as a property and
 * as a StateFlow shared eagerly on the class's own scope, which runs on the Default dispatcher.
 * Calls to the JS bridge go out only while a token is present.
 */
package app.tallelor.kit.libraries.appleMusic

import app.tallelor.kit.libraries.AppleMusicBridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Apple Music access backed by a JS bridge.
 */
class AppleMusicApi(val jsBridge: AppleMusicBridge) :
    CoroutineScope by CoroutineScope(Dispatchers.Default + SupervisorJob()) {
    private val token = MutableStateFlow<String?>(null)
    /**
     * The starting value is read at construction, when token is still null, so collectors first
     * see false. Each later setAuthToken call then updates it.
     */
    val isAuthenticatedFlow: StateFlow<Boolean> = token
        .map { it != null }
        .stateIn(this, SharingStarted.Eagerly, isAuthenticated)

    val isAuthenticated: Boolean
        get() = token.value != null

    fun setAuthToken(token: String?) {
        this.token.value = token
    }

    /**
     * Requests authorization through the JS bridge; returns null when not authenticated or on failure.
     */
    suspend fun requestAuthentication(): String? {
        if (!isAuthenticated) return null
        // A failed bridge result comes back as null through getOrNull.
        return jsBridge.authorize().getOrNull()
    }
}
