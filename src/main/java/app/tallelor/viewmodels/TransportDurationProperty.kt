/*
 * Mutable reference to Transport.duration, where get and set both cast their receiver to
 * Transport.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Transport
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TransportDurationProperty : MutablePropertyReference1Impl(
    Transport::class.java,
    "duration",
    "getDuration()Lapp/tallelor/kit/audioEngine/Time;",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as Transport).duration

    /**
     * Unlike the String setters, null is rejected here, because the cast to a non-null Time
     * throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Transport).duration = value as Time
    }
}
