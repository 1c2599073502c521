/*
 * Turns a bound mutable property into a suspend (Boolean) -> Unit that forwards the property and
 * each value to PlayerViewModel.createJobsSetBoolean.
 */
package app.tallelor.viewmodels

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.AdaptedFunctionReference

private class PlayerViewModelBooleanSetter(receiver: Any?) :
    AdaptedFunctionReference(2, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 4),
    suspend (Boolean) -> Unit {
    override suspend fun invoke(p1: Boolean): Unit =
        PlayerViewModel
            .createJobsSetBoolean(receiver as KMutableProperty0<*>, p1)
}
