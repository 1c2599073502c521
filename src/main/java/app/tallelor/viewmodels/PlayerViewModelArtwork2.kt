/*
 * Wraps the artwork property of one PlayerViewModel, fixed at construction, as a reference whose
 * get and set go straight to it.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelArtwork2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "artwork",
        "getArtwork()Lapp/tallelor/ui/component/artwork/ArtworkViewModel;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).artwork

    /**
     * The value cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).artwork = value as ArtworkViewModel
    }
}
