/*
 * Mutable reference to Project.trackArtist, acting on whichever Project is passed as the receiver.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TrackArtistProperty : MutablePropertyReference1Impl(
    Project::class.java,
    "trackArtist",
    "getTrackArtist()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Project).trackArtist

    /**
     * Null is allowed and clears the artist; a value that is not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Project).trackArtist = value as String?
    }
}
