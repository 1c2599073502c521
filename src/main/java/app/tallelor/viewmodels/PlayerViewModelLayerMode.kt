/*
 * Unlike the bound references, this single object holds no receiver: each get and set takes the
 * PlayerViewSettings to act on, reading or writing its layerMode.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.settings.PlayerViewSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PlayerViewModelLayerMode :
    MutablePropertyReference1Impl(
        PlayerViewSettings::class.java,
        "layerMode",
        "getLayerMode()Lapp/tallelor/kit/model/settings/PlayerViewSettings\$Layer;",
        0,
    ) {
    override fun get(receiver: Any?): Any? = (receiver as PlayerViewSettings).layerMode

    /**
     * A null value throws, as layerMode takes a non-null Layer.
     */
    override fun set(
        receiver: Any?,
        value: Any?,
    ) {
        (receiver as PlayerViewSettings).layerMode = value as PlayerViewSettings.Layer
    }
}
