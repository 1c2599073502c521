/*
 * Preloads track data into music catalogs in a background coroutine once the service starts. start
 * drains the primary project library's paginator, collects every project's track URIDs and gives
 * each catalog with a nonzero getManyLimit only the tracks whose scope equals its primaryScope.
 * indexCatalog waits for that catalog to be CONNECTED, then fetches the tracks in
 * getManyLimit-sized batches, logging each result or error and pausing between batches. Catalogs
 * are handled one after another.
 */
package app.tallelor.module.trackResolver

import app.tallelor.kit.libraries.BackwardsCompatibilityMusicCatalog
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.awaitLibraryState
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.getProviders
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.BaseService
import app.tallelor.viewmodels.ProjectSortByMenuViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.min

class TrackIndexer(private val resourceManager: ResourceManager, private val sortBy: ProjectSortByMenuViewModel.SortByPrefConfig, serviceDispatcher: CoroutineDispatcher) : BaseService(serviceDispatcher) {


    companion object {

        const val debugEnabled = true;
        val TAG: String = TrackIndexer::class.java.simpleName

        const val DELAY_COOL_DOWN_MS: Long = 1000

        private fun debugLog(msg: String){
            val tag = TAG
            ALog.println(3, tag.javaClass.canonicalName ?: tag.javaClass.simpleName, msg)
        }
    }


    override suspend fun start() {
        super.start()
        serviceJobs += serviceScope.launch {
            val primaryProjectLibrary = resourceManager.primaryProjectLibrary!!; //TODO: Potential crash?

            val paginator = primaryProjectLibrary.getAll<Project>(Project::class);

            val catalogs = resourceManager.getProviders<BackwardsCompatibilityMusicCatalog>()

            // Keeps requesting pages until hasMore is false, so the paginator has loaded every
            // project before toList is read.
            do {
                paginator.getMore(999999999);
            } while (paginator.hasMore)


            val allTracks = mutableListOf<URID>()

            //Unify all track urids into one list
            val endProjects = paginator.toList();
            for (extractedProj in endProjects)
                // Duplicate URIDs shared by several projects are kept, so each copy is requested
                // again.
                allTracks.addAll(extractedProj.tracks)

            // Skipping zero limits keeps batchSize nonzero inside indexCatalog.
            for (catalog in catalogs.filter {it.getManyLimit != 0}) {
                //get the list for the corresponding concern scope
                val list = allTracks.filter { it.scope == catalog.primaryScope}

                indexCatalog(catalog, list);
            }

        }
    }


    private suspend fun indexCatalog(catalog: BackwardsCompatibilityMusicCatalog, scopedTracks: List<URID>) {
        //Wait for the library to be connected to begin indexing
        catalog.awaitLibraryState(arrayOf(Library.State.CONNECTED))

        // Checked only after the connection wait, so an empty list still waits but sends no
        // requests.
        if(scopedTracks.isEmpty()) return

        val batchSize = catalog.getManyLimit;

        // Calculate the total number of batches
        val totalBatches = ceil(scopedTracks.size.toFloat() / batchSize).toInt();


        for (i in 0 until totalBatches) {
            // Index of the first element to include in the sublist
            val fromIndex = i * batchSize
            // Index of the last element to include in the sublist (exclusive)
            val toIndex = min((i + 1) * batchSize, scopedTracks.size)           // Ensure toIndex does not exceed the list size

            val batch = scopedTracks.subList(fromIndex, toIndex)

            // A failing batch is only logged; the loop goes on to the next batch.
            try {
                val result = catalog.getMany(batch);
                ALog.println(3, this::class.java.canonicalName ?: this::class.java.simpleName, "preloaded ${catalog.localizedName} track count ${result.size}")
            }
            catch (exception: Exception){
                ALog.println(3, this::class.java.canonicalName ?: this::class.java.simpleName, "error while fetching many tracks from ${catalog.localizedName} exception: $exception")
            }

            // Spaces out requests to the catalog by one second, including after the last batch.
            delay(DELAY_COOL_DOWN_MS);
        }
    }

}
