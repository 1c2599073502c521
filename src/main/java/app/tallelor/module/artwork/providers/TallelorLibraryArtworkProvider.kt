package app.tallelor.module.artwork.providers

import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Project
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.service.ArtworkProvider
import app.tallelor.ui.module.artwork.service.ArtworkService

/**
 * Artwork provider for the Tallelor library; resolves a project's artwork
 * through the provider of its primary track.
 */
class TallelorLibraryArtworkProvider(
    private val library: TallelorLibrary,
    private val artworkService: ArtworkService,
) : ArtworkProvider {

    /**
     * Does no fetching of its own: it checks the URID, then hands off to the provider registered
     * for the project's primary track.
     */
    override suspend fun getArtwork(id: ArtworkId): ArtworkProvider.Result {

        if (id.urid.scope != AppScope.TALLELOR) {
            return ArtworkProvider.createFailure("invalid scope")
        }

        // Only project URIDs pass; the scope check above runs first, so any non-Tallelor URID
        // fails with "invalid scope" whatever its type.
        if (id.urid.type != Resource.resourceTypeFor<Project>()) {
            return ArtworkProvider.createFailure(
                "invalid type, " +
                        "Tallelor library can only provide artwork for " +
                        "project URIDs")
        }

        return try {
            val project = library.get(Project::class, id.urid)
            // The lookup uses the primary track's scope, so a project whose track is from the
            // device library is served by the device provider.
            val provider = artworkService.getProvider(
                project.primaryTrack.scope
            ) ?: return ArtworkProvider.createFailure("artwork provider not found")
            // The original representation is kept, so the delegate sizes the image just as it
            // would for the project request itself.
            provider.getArtwork(
                ArtworkId(project.primaryTrack, id.representation)
            )

        } catch (e: Exception) {
            // This also catches exceptions thrown by the delegate, so callers see only failure
            // results.
            ArtworkProvider.createFailure(e.toString())
        }
    }

    /**
     * No cache is kept here; expiry belongs to the providers this one delegates to.
     */
    override suspend fun clearExpiredItems() {
        // no op
    }
}
