package app.tallelor.ui.module.artwork.service

import android.graphics.Bitmap
import app.tallelor.kit.model.Artwork
import app.tallelor.ui.module.artwork.model.ArtworkId

/**
 * Responsible for providing an artwork item.
 */
interface ArtworkProvider {

    /**
     * Sealed, so direct implementations must live in this package and module.
     */
    sealed interface Result {
        interface Success : Result {
            val item: Artwork
            val bitmap: Bitmap
        }

        interface Failure : Result {
            val error: String
        }
    }

    /**
     * Get the artwork.
     */
    suspend fun getArtwork(id: ArtworkId): Result

    /**
     * Clear any expired cached item.
     */
    suspend fun clearExpiredItems()

    /**
     * Factories return anonymous objects, so two results with equal contents are still unequal.
     */
    companion object {
        /**
         * Create a success result.
         */
        fun createSuccess(
            item: Artwork,
            bitmap: Bitmap
        ): Result.Success = object : Result.Success {
            override val item = item
            override val bitmap = bitmap
        }

        /**
         * Create a failure result.
         */
        fun createFailure(
            error: String
        ): Result.Failure = object : Result.Failure {
            override val error = error
        }
    }
}
