package app.tallelor.ui.libraries

import app.tallelor.kit.media.NetworkStateProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// When not connected, emits a single Unit instead of following connectivity.
internal suspend inline fun FlowCollector<Any>.emitConnectivityOrUnit(connected: Boolean, networkProvider: NetworkStateProvider) = emitAll(
    if (connected) networkProvider.hasInternetConnectivityFlow
    else flowOf(Unit)
)
