/*
 * Builds a Project with a defaulted name and hands it to the provider's register, which supplies
 * the returned Project.
 */
@file:JvmName("ProjectKt")

package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID

@Deprecated(
    "Project Creation should only be done by the TallelorKit",
    ReplaceWith(""),
    level = DeprecationLevel.WARNING
)
suspend fun MutableResourceProvider.createInlineProject(
    trackTitle: String?,
    trackArtist: String?,
    trackAlbum: String?,
    projectName: String? = null,
    tracks: List<URID> = emptyList(),
): Project {
    return register(Project(
        projectName = projectName ?: trackTitle ?: "---",
        trackTitle = trackTitle,
        trackArtist = trackArtist,
        trackAlbum = trackAlbum,
        tracks = tracks
    ), null)
}
