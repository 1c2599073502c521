/*
 * Declares the artwork service: a provider lookup per AppScope, a StateFlow of ArtworkData per
 * ArtworkId that is tied to a caller's coroutine scope, a synchronous cached lookup, and
 * invalidation. The default shorthands build an ArtworkId with a fixed Cover or Thumbnail
 * representation and forward it to invalidate or invalidateMany.
 */
package app.tallelor.ui.module.artwork.service

import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.ui.module.artwork.model.ArtworkData
import app.tallelor.ui.module.artwork.model.ArtworkId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Service responsible for artwork.
 */
interface ArtworkService {

    /**
     * The return type is nullable, so callers must handle a scope that has no provider.
     */
    fun getProvider(scope: AppScope): ArtworkProvider?

    fun artworkFlow(id: ArtworkId, coroutineScope: CoroutineScope): StateFlow<ArtworkData>

    fun cachedItem(id: ArtworkId): ArtworkData

    suspend fun invalidate(id: ArtworkId)

    suspend fun invalidateMany(ids: Collection<ArtworkId>)

    /**
     * Shorthand to invalidate a cover.
     */
    suspend fun invalidateCover(
        urid: URID
    ) = invalidate(
        id = ArtworkId(
            urid = urid,
            representation = Artwork.Representation.Cover
        )
    )

    /**
     * Shorthand to invalidate a thumbnail.
     */
    suspend fun invalidateThumbnail(
        urid: URID
    ) = invalidate(
        id = ArtworkId(
            urid = urid,
            representation = Artwork.Representation.Thumbnail
        )
    )

    /**
     * Shorthand to invalidate multiple thumbnails.
     */
    suspend fun invalidateManyThumbnails(urids: Collection<URID>) {
        // Maps every URID to a Thumbnail id and sends them all in one invalidateMany call instead
        // of one invalidate per item.
        invalidateMany(urids.map { urid ->
            ArtworkId(
                urid = urid,
                representation = Artwork.Representation.Thumbnail
            )
        })
    }

    companion object {
        const val TAG = "artworkService"
    }

}
