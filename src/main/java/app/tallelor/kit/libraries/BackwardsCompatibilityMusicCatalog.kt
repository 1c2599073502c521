/*
 * Declares a Library that also turns a list of ids into tracks and exposes an integer
 * getManyLimit.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

interface BackwardsCompatibilityMusicCatalog : Library {
  val getManyLimit: Int
  suspend fun getMany(ids: List<URID>): List<Track>
}
