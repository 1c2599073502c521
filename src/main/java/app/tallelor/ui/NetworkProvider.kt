/*
 * Tracks whether the device is online and publishes it both as an RxJava Observable and as a
 * Kotlin StateFlow. The first value comes from a one-off check of the active network's transports.
 * After that, the default-network callback registered at construction pushes true on onAvailable
 * and false on onLost or onUnavailable. Every change goes through one setter, so both streams
 * carry the same values, and coroutine callers can suspend until the flag turns true.
 */
package app.tallelor.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.tallelor.kit.media.NetworkStateProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NetworkProvider(private val context: Context , override val coroutineContext: CoroutineContext = Dispatchers.Default) : NetworkStateProvider, CoroutineScope {

    /**
     * Seeded by a synchronous check so subscribers get a value before any callback fires; it must
     * be declared before the flow below, which reads this subject's value.
     */
    private val hasInternetConnectivitySubject = BehaviorSubject.createDefault(checkIfOnline())
    override val hasInternetConnectivity: Observable<Boolean> = hasInternetConnectivitySubject.hide()

    /**
     * The non-null assertion holds because the subject was created with a default value.
     */
    private val hasInternetConnectivityMutableFlow = MutableStateFlow(hasInternetConnectivitySubject.value!!)
    override val hasInternetConnectivityFlow: StateFlow<Boolean> = hasInternetConnectivityMutableFlow.asStateFlow()

    init {

        setUpNetworkConnectivityListener(context)
    }


    val hasInternetConnectivityValue : Boolean
        get() = hasInternetConnectivitySubject.value!!

    private fun setHasInternetConnectivityValue(value: Boolean) {
        hasInternetConnectivitySubject.onNext(value)
        // The flow is updated synchronously, in the same order as hasInternetConnectivityValue.
        hasInternetConnectivityMutableFlow.value = value
    }

    override fun checkIfOnline(): Boolean {
        val validTransports = listOf(
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_VPN,
        )
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Yields false when the service is missing, when there is no active network, or when the
        // network has none of the four listed transports, so a network with only some other
        // transport counts as offline.
        connectivityManager?.let { cm ->
            return cm.getNetworkCapabilities(cm.activeNetwork)?.let { capabilities ->
                validTransports.any(capabilities::hasTransport)
            } ?: false
        } ?: return false
    }

    override suspend fun suspendAndWaitForOnline() {
        // Returns at once if the flow already holds true, because a StateFlow hands its current
        // value to each new collector; otherwise it suspends until the first true.
        hasInternetConnectivityFlow.filter { it }.take(1).collect()
    }

    private fun setUpNetworkConnectivityListener(context: Context) {
        val connectivityMng = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityMng.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                setHasInternetConnectivityValue(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                setHasInternetConnectivityValue(false)
            }

            override fun onUnavailable() {
                setHasInternetConnectivityValue(false)
            }
        })
    }

}
