/*
 * Adapts a bound mutable property's set into a suspend (ArtworkViewModel) -> Unit, handing the
 * property and value to PlayerViewModel.createJobsSetArtwork.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.AdaptedFunctionReference

private class PlayerViewModelArtworkSetter(receiver: Any?) :
    AdaptedFunctionReference(2, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 4),
    suspend (ArtworkViewModel) -> Unit {
    /**
     * Throws if the receiver is not a KMutableProperty0.
     */
    override suspend fun invoke(p1: ArtworkViewModel): Unit =
        PlayerViewModel
            .createJobsSetArtwork(receiver as KMutableProperty0<*>, p1)
}
