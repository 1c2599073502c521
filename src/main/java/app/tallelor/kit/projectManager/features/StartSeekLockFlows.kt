package app.tallelor.kit.projectManager.features

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest

// Each enabled value restarts listening to seek pushes; each push restarts a debounced wait on the invalidator.
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
fun TransportFeature.startSeekLockFlows(enabled: Flow<Boolean>) =
    enabled.flatMapLatest {
        // flatMapLatest cancels any pending debounce when a new enabled value or seek push
        // arrives.
        seekPusher.flatMapLatest {
            // The delay is read once per seek push, so a changed setting applies from the next
            // push.
            seekPusherInvalidator.debounce(transportSettings.seekSettings.seekLockReinforcerDelayMS)
        }
    }
