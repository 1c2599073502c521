/*
 * Mutable reference to Project.trackTitle, acting on whichever Project is passed as the receiver.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TrackTitleProperty : MutablePropertyReference1Impl(
    Project::class.java,
    "trackTitle",
    "getTrackTitle()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as Project).trackTitle

    /**
     * Null is allowed and clears the title; a value that is not a String fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Project).trackTitle = value as String?
    }
}
