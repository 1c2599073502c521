/*
 * When connected is true, forwards every value of the provider's internet-connectivity flow to
 * this collector; when false, completes at once without emitting anything.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.media.NetworkStateProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal suspend inline fun FlowCollector<Boolean>.emitConnectivity(connected: Boolean, networkProvider: NetworkStateProvider) = emitAll(
    if (connected) networkProvider.hasInternetConnectivityFlow
    else emptyFlow()
)
