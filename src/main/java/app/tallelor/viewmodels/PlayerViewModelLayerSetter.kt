/*
 * Adapts a bound mutable property's set as a suspend (PlayerViewSettings.Layer) -> Unit,
 * forwarding the property and the new layer to PlayerViewModel.createJobsSetLayer.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.settings.PlayerViewSettings
import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.AdaptedFunctionReference

private class PlayerViewModelLayerSetter(receiver: Any?) :
    AdaptedFunctionReference(2, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 4),
    suspend (PlayerViewSettings.Layer) -> Unit {
    /**
     * The receiver must be a KMutableProperty0, or the cast throws.
     */
    override suspend fun invoke(p1: PlayerViewSettings.Layer): Unit =
        PlayerViewModel
            .createJobsSetLayer(receiver as KMutableProperty0<*>, p1)
}
