/*
 * Read-only reference to Project.tracks: get casts the receiver to Project and returns its list.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project
import kotlin.jvm.internal.PropertyReference1Impl

internal object ProjectTracksProperty : PropertyReference1Impl(
    Project::class.java,
    "tracks",
    "getTracks()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as Project).tracks
}
