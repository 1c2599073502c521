/*
 * Binds PlayerViewModel.layer, a PlayerViewSettings.Layer, to one captured receiver; get returns
 * the current layer and set replaces it.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.settings.PlayerViewSettings
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelLayer(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "layer",
        "getLayer()Lapp/tallelor/kit/model/settings/PlayerViewSettings\$Layer;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).layer

    /**
     * Null or any non-Layer value throws at the cast before anything is written.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).layer = value as PlayerViewSettings.Layer
    }
}
