/*
 * Reports internet connectivity as an RxJava Observable, as a StateFlow and as derived Online or
 * Offline states, plus an immediate check and a suspending wait for connectivity.
 */
package app.tallelor.kit.media

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

interface NetworkStateProvider {

    val hasInternetConnectivity: Observable<Boolean>
    val hasInternetConnectivityFlow : StateFlow<Boolean>

    /** The same connectivity as a state, one per change. */
    val networkStateFlow: Flow<NetworkState>
        get() = hasInternetConnectivityFlow.map { if (it) NetworkState.Online else NetworkState.Offline }

    fun checkIfOnline(): Boolean
    suspend fun suspendAndWaitForOnline()

}
