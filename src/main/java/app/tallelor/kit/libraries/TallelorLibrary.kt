/*
 * Keeps an in-memory map from URID to Resource, loads it from a JSON data file and writes it back,
 * with every map access synchronized on one lock. readDataFile parses the file, merges the entries
 * into the map and then prunes dangling references. save only emits on saveProcessorTrigger;
 * saveProcessor serializes the map through dataDump, writes it through AtomicFile on
 * persistenceContext, and then passes the file to the backup manager. disconnect runs a final save
 * before it empties the map, and restoreFromStream wraps disconnect, a stream write and connect.
 * Lookups, registration and the deprecated search methods all read the same map, and artist and
 * album resources are built on demand from a project.
 */
package app.tallelor.kit.libraries

import android.content.SharedPreferences
import android.util.Log
import androidx.core.util.AtomicFile
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SearchResultSet
import app.tallelor.kit.model.SongArtistAlbum
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.FixedPaginator
import app.tallelor.kit.resources.FixedPaginator2
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.kit.resources.LocalSearchProvider
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isType
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.io.PrivateDataProvider
import app.tallelor.kit.storage.io.ResourceSerializer
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.RxMutableMap
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.kotlinFlow.asSharedFlow
import app.tallelor.kit.util.kotlinFlow.mutableEventFlow
import app.tallelor.kit.util.rxMutableMapOf
import app.tallelor.kit.util.toRxMutableMap
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.safeCast
import kotlin.io.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.stream.Collectors
import kotlin.jvm.internal.Ref

/**
 * Implementing CoroutineScope with coroutineContext (Dispatchers.Default unless given) is what
 * lets connect call launch directly; file writes use the separate persistenceContext
 * (Dispatchers.IO unless given).
 */
@Suppress("OPT_IN_USAGE")
class TallelorLibrary(
        val isSavingEnabled: Flow<Boolean>,
        filesProvider: PrivateDataProvider,
        private val messageService: MessageService,
        private val translations: TranslatorInterface,
        override val sharedPreferences: SharedPreferences,
        override val coroutineContext: CoroutineContext = Dispatchers.Default,
        val persistenceContext: CoroutineContext = Dispatchers.IO,
        testFile: File? = null,
) : ProjectLibrary,
    MutableResourceProvider,
    LocalSearchProvider,
    CoroutineScope {

    /**
     * These lateinit properties throw UninitializedPropertyAccessException if read before they are
     * assigned; searchAllArtists, searchAllAlbums, expandArtist and expandAlbum read them.
     */
    override lateinit var albumHierarchy: MutableMap<String, SearchResult>
    override lateinit var artistHierarchy: MutableMap<String, SearchResult>
    override lateinit var allSongs: List<Track>
    override lateinit var allArtists: List<Artist>
    override lateinit var allAlbums: MutableList<Album>
    override lateinit var allProjects: List<Project>

    override var lastConnectionError: String? = null
        private set
    /**
     * Volatile because saveProcessor writes it from a persistenceContext thread while other
     * threads may read it. The value is currentTimeMillis times 1000, so 5 ms becomes Time(5000).
     */
    @Volatile
    var lastSave: Time = Time(0L)
        private set
    /**
     * disconnect sets this to null before its final save; its behaviour on assignment comes from
     * the SafeJob delegate.
     */
    internal var persistenceJob: Job? by SafeJob()
    /**
     * Guards every read and write of _resources in this class; each lookup, mutation, load and
     * dump synchronizes on it.
     */
    private val _resourceLock: Any = Any()
    private val _resources: RxMutableMap<URID, Resource> = rxMutableMapOf()
    /**
     * The same map instance as _resources, reached through a getter.
     */
    private val resources: RxMutableMap<URID, Resource>
        get() = _resources
    /**
     * save only emits into this event flow; the file itself is written by saveProcessor.
     */
    internal val saveProcessorTrigger: MutableSharedFlow<Unit> = mutableEventFlow()
    /**
     * A testFile takes precedence; otherwise tallelor.json goes in the external files directory,
     * or in the internal one when the external directory is null.
     */
    internal val dataFile: File = testFile ?: File(
        filesProvider.externalFilesDir ?: filesProvider.internalFilesDir,
        dataFilename
    )

    override val alwaysConnect: Boolean = true
    override val primaryScope: AppScope = AppScope.TALLELOR
    /**
     * Holds only primaryScope, which is also the scope register puts in every new URID.
     */
    override val scopes: List<AppScope> = listOf(primaryScope)
    override val localizedName: String get () = TallelorKitComponent.component.getString(R.string.tallelor)
    /**
     * Starts DISCONNECTED; connect and disconnect move it through connecting and disconnecting.
     * The name is read once here, although localizedName re-reads the string resource on each
     * access.
     */
    private val _status = Library.Status.Mutable(
        Library.State.DISCONNECTED, localizedName
    )
    override val status: Library.Status
        get() = _status

    @Suppress("DEPRECATION")
    @Deprecated("Use Flow")
    override val resourcesAdded: Observable<Map<out URID, Resource>>
        get() = _resources.onItemsAdded.map(ResourceAddedItems)

    @Suppress("DEPRECATION")
    @Deprecated("Use Flow")
    override val resourcesRemoved: Observable<Map<out URID, WeakReference<Resource>>>
        get() = _resources.onItemsRemoved.map(ResourceRemovedWeakRefs)
    /**
     * Built once at construction from the deprecated observables; this works only because
     * _resources is declared above and its initializer has already run.
     */
    override val resourcesAddedFlow: Flow<Map<out URID, Resource>> = resourcesAdded.asSharedFlow()
    override val resourcesRemovedFlow: Flow<Map<out URID, WeakReference<Resource>>>
            = resourcesRemoved.asSharedFlow()

    /**
     * Read the resources saved in the JSON file
     */
    internal fun readDataFile() = synchronized(_resourceLock) {
        // A missing file raises an exception to the caller instead of producing an empty library.
        if (!dataFile.exists()) throw FileNotFoundException("Could not read data from file ${dataFile.path}")
        val dataStr = dataFile.readText()
        // Map keys may come back as String or as URID; strings go through URID.parse, and any
        // other key type fails the cast and is handled by the catch below.
        val newResources = try {
            ResourceSerializer.import_(
                dataStr, TallelorLibraryDataFileTypeToken()
            ).orEmpty().entries.associate { (k: Any, v) ->
                (if (k is String) URID.parse(k) else k as URID) to v
            }
        } catch(t: Throwable) {
            // On any parse failure the error is logged, a user-visible message tagged "tallelor"
            // is sent, and the load continues with an empty map.
            ALog.println(Log.ERROR, TallelorLibrary::class.java.canonicalName ?: "TallelorLibrary", "Failed to parse JSON\n" + Log.getStackTraceString(t))
            messageService.push(Severity.Error)
                .title(R.string.error_fetching_data_title)
                .desc(R.string.error_fetching_data_description, t.localizedMessage.orEmpty())
                .tag("tallelor")
                .launchSend(this)
            mapOf()
        }
        // putAll merges rather than replaces: existing entries with other URIDs stay, and entries
        // with the same URID are overwritten. After a parse failure nothing is added.
        _resources.putAll(newResources.toRxMutableMap())
        // Runs after the merge so that references into resources missing from the file are dropped
        // right after loading.
        eradicateOrphans(true)
    }

    /**
     * Returns success at once; the real work in connectJob runs in a launched coroutine, so the
     * result does not report whether loading succeeded.
     */
    override fun connect(): Library.ConnectResult {
        launch {
            _status.connecting { connectJob() }
        }

        return Library.ConnectResult.success()
    }

    /**
     * For each resource that passes ResourceHasParent, its referenced URIDs are streamed, and any
     * URID that is not a key in the map is removed from the resource stored at that URID's parent.
     * The lock is held by the calling thread for the whole parallel stream.
     */
    fun eradicateOrphans(silent: Boolean) = synchronized(_resourceLock) {
        resources.values.parallelStream()
            .filter(ResourceHasParent::invoke)
            .flatMap(ResourceReferenceStream::invoke)
            .filter { it !in resources }
            .forEach { orphan ->
                resources[orphan.parent]?.removeOrphanedResourceReference(orphan)
            }
    }

    /**
     * Returns once the trigger has been emitted on coroutineContext and does not wait for the file
     * to be written.
     */
    override suspend fun save() {
        withContext(coroutineContext) {
            saveProcessorTrigger.emit(Unit)
        }
    }

    internal suspend fun saveProcessor(): Int = withContext(persistenceContext) {
        lastSave = Time(System.currentTimeMillis() * 1000L)
        val output = dataDump()
        // AtomicFile writes to a separate file and swaps it in on success, so a failed or
        // interrupted write leaves the previous data file readable. runInterruptible lets
        // coroutine cancellation interrupt the blocking write.
        val atomicFile = AtomicFile(dataFile)
        runInterruptible(block = SaveProcessorWrite(atomicFile, output))

        // Backups run only after the write returns, so they see the file that was just written.
        val backupManager = TallelorKitComponent.backupManager
        val dataDocument = DocumentFile.fromFile(dataFile)
        backupManager.processBackups(dataDocument)
        ALog.println(
            Log.DEBUG,
            this@TallelorLibrary.javaClass.canonicalName ?: this@TallelorLibrary.javaClass.simpleName,
            "Save completed (${output.length} chars)"
        )
    }

    /**
     * Serializing under the lock gives one consistent snapshot even while register or deregister
     * run on other threads.
     */
    fun dataDump(): String = synchronized(_resourceLock) {
        ResourceSerializer.export<Map<URID, Resource>>(
            resources, TallelorLibraryDataDumpTypeToken()
        )
    }

    override suspend fun disconnect(reason: Library.DisconnectReason) {

        // The order matters: the save has to come before the clear, or an empty map would be
        // written over the data file.
        _status.disconnecting {
            persistenceJob = null

            saveProcessor()

            synchronized(_resourceLock) {
                _resources.clear()
            }
        }
    }

    /**
     * disconnect saves and empties the map, RestoreFromStreamWrite gets the stream and a
     * BooleanRef it can set, and connect then reloads asynchronously. A true result therefore does
     * not mean the reload has finished.
     */
    suspend fun restoreFromStream(data: InputStream): Boolean {
        disconnect(Library.DisconnectReason.RECONNECT)
        val success = Ref.BooleanRef()
        runInterruptible(coroutineContext, RestoreFromStreamWrite(this@TallelorLibrary, data, success))
        connect()
        return success.element
    }

    /**
     * For Artist or Album types the urid must point to a Project, or a ClassCastException is
     * thrown. A fresh object is built from the project on each call and is never stored. Its scope
     * comes from the project's first track URID, so a project with no tracks throws.
     */
    override suspend fun <R : Resource>get(clazz: KClass<R>, urid: URID): R = synchronized(_resourceLock) {
        when {
            clazz.isSubclassOf(Artist::class) -> {
                val project = (resources[urid] ?: throw ResourceNotFoundException()) as Project
                val scope = (project.tracks.elementAt(0) as URID).scope
                // With trackArtist null, the name becomes "artist-" followed by the project's
                // toString().
                val artist = Artist(project.trackArtist ?: "artist-${project}")
                val resourceUrid = URID(scope, Resource.resourceTypeFor(Artist::class), artist.id, null)
                setResourceId(artist, resourceUrid)

                @Suppress("UNCHECKED_CAST")
                clazz.safeCast(artist) ?: throw InvalidResourceTypeException()
            }

            clazz.isSubclassOf(Album::class) -> {
                val project = (resources[urid] ?: throw ResourceNotFoundException()) as Project
                val scope = (project.tracks.elementAt(0) as URID).scope
                val album = Album(
                    project.trackAlbum ?: "artist-${project}",
                    project.trackArtist ?: "artist-${project}"
                )
                val resourceUrid = URID(scope, Resource.resourceTypeFor(Album::class), album.id, null)
                setResourceId(album, resourceUrid)
                @Suppress("UNCHECKED_CAST")
                clazz.safeCast(album) ?: throw InvalidResourceTypeException()
            }
            else -> {
                // Any other type is a direct lookup; a stored resource of a different type gives
                // InvalidResourceTypeException, not a null.
                val resource = resources[urid] ?: throw ResourceNotFoundException()

                @Suppress("UNCHECKED_CAST")
                clazz.safeCast(resource) ?: throw InvalidResourceTypeException()
            }
        }
    }

    /**
     * Builds a snapshot list of every stored value castable to clazz, so later map changes do not
     * affect the paginator.
     */
    override suspend fun <R : Resource> getAll(clazz: KClass<R>) = synchronized(_resourceLock) { FixedPaginator(
            resources.values.mapNotNull(clazz::safeCast)
    ) }

    /**
     * Matches on the URID's type alone, without reading the stored resources.
     */
    override suspend fun <R : Resource>getAllUrids(clazz: KClass<R>) = synchronized(_resourceLock) { FixedPaginator(
            resources.keys.filter { it.isType(clazz) }
    ) }

    /**
     * Unknown URIDs are left out; the others keep the input order.
     */
    override suspend fun getAll(urids: Collection<URID>): Paginator2<Any, Pair<URID, Resource>> = synchronized(_resourceLock) { FixedPaginator(
            urids.mapNotNull { urid -> resources[urid]?.let { urid to it } }
    ) }

    /**
     * toList copies the entries under the lock before the parallel stream filters them by parent
     * and class through ParentAndClassFilter and casts them with ResourceCaster.
     */
    override suspend fun <R : Resource>getAll(clazz: KClass<R>, parentUrid: URID) = synchronized(_resourceLock) { FixedPaginator(
            resources.toList().parallelStream()
                    .filter(ParentAndClassFilter(parentUrid, clazz)::invoke)
                    .map { ResourceCaster(clazz)(it) as R }
                    .collect(Collectors.toList())
    ) }

    /**
     * URIDs that are unknown, or whose resource is not a clazz, are dropped without error; the
     * others keep the input order.
     */
    override suspend fun <R : Resource>getAll(clazz: KClass<R>, urids: Collection<URID>) = synchronized(_resourceLock) { FixedPaginator(
            urids.mapNotNull(resources::get).mapNotNull(clazz::safeCast)
    ) }

    //region Mutable Resource Provider methods

    override suspend fun contains(urid: URID): Boolean = synchronized(_resourceLock) { resources.containsKey(urid) }

    override suspend fun <T : Resource> register(resource: T, parent: URID?): T {
        // A random UUID is the identifier, so a clash with an existing URID throws just like a
        // duplicate explicit identifier.
        return register(resource, UUID.randomUUID().toString(), parent)
    }

    override suspend fun <T : Resource> register(resource: T, identifier: String, parent: URID?): T
            = synchronized(_resourceLock) {
        // Two registrations collide only if scope, resource type, identifier and parent are all
        // equal.
        val urid = URID(primaryScope, Resource.resourceTypeFor(resource.javaClass), identifier, parent)
        // The duplicate check runs before setResourceId, so a rejected resource keeps its old id
        // and the map is unchanged.
        if (urid in resources) {
            throw ResourceAlreadyExists()
        }
        setResourceId(resource, urid)
        resources[urid] = resource
        resource
    }

    override suspend fun <T : Resource> deregister(resource: T) = deregister(resource.urid)

    /**
     * Walks breadth-first from the given URID through getAllResourceReferences, collecting each
     * stored resource it reaches. Removal waits until the walk ends so that lookups during the
     * walk still succeed. For example, if A references B and C and B references D, the queue goes
     * A, then B and C, then C and D, then D, and all four are removed.
     */
    override suspend fun deregister(resource: URID) = synchronized(_resourceLock) {
        val candidates = mutableListOf(resource)
        val candidateResources = mutableMapOf<URID, Resource>() // Using a Map as a Set to avoid duplicates.

        while (candidates.isNotEmpty()) {
            // URIDs with no stored resource are skipped, and their references are not followed.
            val candidate = resources[candidates.removeAt(0)] ?: continue

            if (candidate.urid in resources) {
                candidateResources.putIfAbsent(candidate.urid, candidate)
            }
            candidates += candidate.getAllResourceReferences()
        }
        candidateResources.forEach { resources.remove(it.key) }
        Unit
    }

    //endregion Mutable Resource Provider methods

    //region Local search provider methods

    /**
     * @suppress
     */
    @Suppress("DEPRECATION")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override val searchMap: Map<KClass<out Resource>, KFunction<List<Paginator2<*, *>>>> = mapOf(
        SongArtistAlbum::class to ::searchTop3,
        Project::class to ::searchAllProjects,
        Artist::class to ::searchAllArtists,
        Album::class to ::searchAllAlbums
    )

    /**
     * @suppress
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun <R : Resource> search(clazz: KClass<R>, query: String, quantity: Int?): List<Paginator2<Any, R>> {
        // The lookup matches the exact class key, so a subclass of a listed type also throws here.
        // Only the query is passed to the search function.
        val function = searchMap[clazz] ?: throw IllegalStateException("search called with an invalid class parameter!")
        return function.callSuspend(query) as List<Paginator2<Any, R>>
    }

    /**
     * @suppress
     */
    @Suppress("DEPRECATION")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun searchTop3(query: String): List<Paginator2<Any, Any>> {
        // Runs over every stored Project. The artists and albums found are then given URIDs in the
        // scope returned by getDominantScope (true for artists, false for albums).
        val results: SearchResultSet = searchTracksOrProjects(false, getAll(Project::class), query)
        results.artists.forEach {
            val identifier = Track.encodeIdentifier(it.id)
            val urid = URID(
                    getDominantScope(true, identifier),
                    Resource.resourceTypeFor(Artist::class),
                    identifier,
                    null
            )
            setResourceId(it, urid)
        }
        results.albums.forEach {
            val identifier = Track.encodeIdentifier(it.id)
            val urid = URID(
                    getDominantScope(false, identifier),
                    Resource.resourceTypeFor(Album::class),
                    identifier,
                    null
            )
            setResourceId(it, urid)
        }

        // The three paginators are returned in a fixed order: projects, artists, albums.
        return listOf<Paginator2<Any, Any>>(
                FixedPaginator(results.projects),
                FixedPaginator(results.artists),
                FixedPaginator(results.albums)
        )
    }

    /**
     * @suppress
     */
    @Suppress("DEPRECATION")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun searchAllArtists(query: String): List<Paginator2<URID, Artist>> {
        // Returns every entry of allArtists, whatever the query. setResourceId changes the artist
        // objects held in allArtists in place.
        return listOf(
                FixedPaginator2(
                        allArtists.map {
                            val identifier = Track.encodeIdentifier(it.id)
                            val urid = URID(
                                    getDominantScope(true, identifier),
                                    Resource.resourceTypeFor(Artist::class),
                                    identifier,
                                    null
                            )
                            setResourceId(it, urid)
                            it
                        }
                )
        )
    }

    /**
     * @suppress
     */
    @Suppress("DEPRECATION")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun searchAllAlbums(query: String): List<Paginator2<URID, Album>> {
        // Like searchAllArtists, but with allAlbums and getDominantScope(false, identifier).
        return listOf(
                FixedPaginator2(
                        allAlbums.map {
                            val identifier = Track.encodeIdentifier(it.id)
                            val urid = URID(
                                    getDominantScope(false, identifier),
                                    Resource.resourceTypeFor(Album::class),
                                    identifier,
                                    null
                            )
                            setResourceId(it, urid)
                            it
                        }
                )
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun expandArtist(urid: URID, items: MutableMap<String, SearchResult>) {
        // items must already hold an entry keyed by urid.toString(), or the !! throws. The entry
        // is filled only when its list is empty, and only from artistHierarchy keyed by
        // urid.identifier.
        val listData = items[urid.toString()]!!.associatedData as MutableList<SearchResult>
        if (listData.isEmpty()) {
            val result = artistHierarchy[urid.identifier]!!
            // The same list object is assigned here, not a copy, so later changes to the list show
            // in both maps.
            items[urid.toString()]!!.associatedData = result.associatedData as MutableList<SearchResult>
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun expandAlbum(urid: URID, items: MutableMap<String, SearchResult>) {
        // Same rules as expandArtist, with the lookup in albumHierarchy.
        val listData = items[urid.toString()]!!.associatedData as MutableList<SearchResult>
        if (listData.isEmpty()) {
            val result = albumHierarchy[urid.identifier]!!
            items[urid.toString()]!!.associatedData = result.associatedData as MutableList<SearchResult>
        }
    }


    //endregion Local search provider methods

    companion object {
        /**
         * File name used by dataFile when no testFile is given.
         */
        const val dataFilename = "tallelor.json"
        const val dataFolderName = "Tallelor"
        const val dataMimeType = "application/json"
        const val folderMimeType = "application/folder"
    }

}
