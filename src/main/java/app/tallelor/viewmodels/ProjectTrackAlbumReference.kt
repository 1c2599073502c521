package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Class to provide a way of referencing a getter and setter of the album of the track from within a project.
 */
internal object ProjectTrackAlbumReference : MutablePropertyReference1Impl(Project::class.java, "trackAlbum",
    "getTrackAlbum()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Project).trackAlbum
    }

    /**
     * Casting to non-null String throws on a null value, so this reference cannot clear the album
     * even though get may return null.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Project).trackAlbum = value as String
    }

}
