package app.tallelor.kit.media

import io.reactivex.Observable

import kotlinx.coroutines.flow.StateFlow

interface NetworkStateProvider {

    val hasInternetConnectivity: Observable<Boolean>
    /**
     * Unlike the Observable, a StateFlow always holds a value, so collectors get connectivity at
     * once.
     */
    val hasInternetConnectivityFlow : StateFlow<Boolean>

    fun checkIfOnline(): Boolean
    suspend fun suspendAndWaitForOnline()

}
