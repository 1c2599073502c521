/*
 * Generic base for stores that read resources through a ContentResolver and keep them in an
 * in-memory MutableFlowMap, which backs the read-only cache. Subclasses supply the content URI,
 * projection, sort order, selection builder, row parser and id extractor. fetchBy combines these
 * to read one page of rows on the IO dispatcher, and fetch turns a null from the subclass's
 * fetchOrNull into ResourceNotFoundException. Each parsed resource gets its URID attached through
 * setResourceId before it is registered.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.device.query.DeviceQuery
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.storage.inMemory.MutableFlowMap
import app.tallelor.kit.storage.store.AsyncReadStore
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.storage.store.ReadStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Component responsible for finding resources on the local device using the local device query
 */
abstract class DeviceStore<T: Resource, Q: DeviceQuery<Q>>: AsyncReadStore<URID, T, Q> {
    /**
     * Protected so that subclass single-row fetches register into the same map that fetchBy fills.
     */
    protected val store = MutableFlowMap<URID, T>()
    override val cache: ReadStore<URID, T> get() = store

    /**
     * The resource, or null when the media store has no (readable) row for the id.
     */
    abstract suspend fun fetchOrNull(id: URID, forceUpdate: Boolean): T?

    override suspend fun fetch(id: URID, forceUpdate: Boolean): T =
        fetchOrNull(id, forceUpdate) ?: throw ResourceNotFoundException("Could not find resource for $id")

    abstract val contentResolver: ContentResolver
    abstract val externalContentURI: Uri

    abstract val projection: Array<String>
    abstract val sortOrder: String

    abstract fun parseResourceFromCursor(cursor: Cursor): T
    abstract fun generateQueryComponents(query: Q): QueryComponents
    abstract fun uridForResource(cursor: Cursor): URID

    override suspend fun clearCache() {
        store.clear()
    }

    override suspend fun fetchBy(query: Q, forceUpdate: Boolean): CollectionResult<T> {
        return withContext(Dispatchers.IO) {
            val trackList = mutableMapOf<URID, T>()
            val queryComponents = this@DeviceStore.generateQueryComponents(query)
            val cursor = this@DeviceStore.contentResolver.query(
                this@DeviceStore.externalContentURI,
                this@DeviceStore.projection,
                queryComponents.clause,
                queryComponents.args,
                this@DeviceStore.sortOrder
            )
            if (cursor == null) {
                CollectionResult(emptyList(), 0)
            } else {
                cursor.moveToPosition(query.offset)
                // This is every row matching the selection, not just the page, so callers can page
                // further.
                var totalCount = cursor.count
                var index = query.offset
                var addIndex = 0
                // Reads positions offset through offset+limit-1. For example, offset 20 and limit
                // 10 over 25 rows reads rows 20 to 24. The loop then stops when moveToPosition(25)
                // fails, returning 5 items with a total of 25.
                while (index < query.offset + query.limit && cursor.moveToPosition(index)) {
                    try {
                        val resource = this@DeviceStore.parseResourceFromCursor(cursor)
                        val trackURID = this@DeviceStore.uridForResource(cursor)
                        this@DeviceStore.setResourceId(resource, trackURID)
                        // The map is keyed by URID, so if two rows give the same id, only the
                        // later one is kept.
                        trackList[trackURID] = resource

                    }
                    catch(throwable: Throwable) {
                        // A failing row is logged and skipped but still counts toward addIndex, so
                        // a page can hold fewer than limit items even when more rows follow.
                        TallelorKitComponent.messageService.log("Failed to parse resource", "Error while parsing resource, either does not exist, is corrupt, or is of an unsupported format, underlying error was $throwable", Severity.Error, tags())
                    }
                    addIndex += 1
                    if (addIndex >= query.limit) {
                        break
                    }

                    index += 1
                }
                cursor.close()

                // The whole page is registered in one call, after the cursor has been closed.
                this@DeviceStore.store.registerMany(trackList as Map<URID, T>)

                CollectionResult(trackList.values.toList(), totalCount)
            }

        }
    }

    /**
     * An anonymous Resource subclass is created only to reach Resource.setUrid; its two overridden
     * members are not called on this path.
     */
    fun setResourceId(resource: Resource, urid: URID) {
        // Resource's urid setter is only reachable from within a Resource subclass
        val object1 = object: Resource() {
            override fun getAllResourceReferences(): List<URID> {
                TODO()
            }

            override fun removeOrphanedResourceReference(urid: URID) {
                TODO()
            }

            fun setUrid(resource: Resource, urid: URID) {
                Resource.setUrid(resource, urid)
            }

        }
        object1.setUrid(resource, urid)
    }
}
