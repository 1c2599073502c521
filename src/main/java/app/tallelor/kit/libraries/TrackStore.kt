/*
 * Declares a store that reads Track values asynchronously by URID and filters them with TrackQuery
 * queries.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.libraries.query.TrackQuery
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.store.AsyncReadStore

interface TrackStore<Q: TrackQuery<Q>>: AsyncReadStore<URID, Track, Q>
