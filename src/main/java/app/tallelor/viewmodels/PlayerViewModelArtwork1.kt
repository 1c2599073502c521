/*
 * Binds PlayerViewModel.artwork to the receiver given at construction, so get and set read and
 * write that one instance.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelArtwork1(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "artwork",
        "getArtwork()Lapp/tallelor/ui/component/artwork/ArtworkViewModel;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).artwork

    /**
     * A null or non-ArtworkViewModel value fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).artwork = value as ArtworkViewModel
    }
}
