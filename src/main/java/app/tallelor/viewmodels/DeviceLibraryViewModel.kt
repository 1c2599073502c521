/*
 * Backs the device music library screen. It pages tracks, artists, albums and playlists out of the
 * device catalog and hands the paged data to the list adapters. It also lets the user open a
 * single audio file and play it. A refresh clears the catalog cache, then reloads the track,
 * artist and album paginators. While the screen is resumed, it watches the track paginator to keep
 * the app bar count and the help panel's visibility in step with the loaded tracks. The jobs
 * started on resume are collected and cleared again on pause.
 */
package app.tallelor.viewmodels

import android.util.Log
import android.view.Gravity
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.library.AssociatedTracksAdapter
import app.tallelor.adapters.library.LibraryAlbumsAdapter
import app.tallelor.adapters.library.LibraryArtistsAdapter
import app.tallelor.tallelorApp
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.MusicCatalog
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.device.query.DeviceAlbumQuery
import app.tallelor.kit.libraries.device.query.DeviceArtistQuery
import app.tallelor.kit.libraries.device.query.DevicePlaylistQuery
import app.tallelor.kit.libraries.device.query.DeviceTrackQuery
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.log
import app.tallelor.kit.messaging.push
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Playlist
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.storage.paginator.AssociatedTracksPaginator
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DEVICE_LIBRARY
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.util.ContentUriResolver
import app.tallelor.viewmodels.controls.appBars.DeviceAppBarViewModel
import io.reactivex.Observable
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * View model whose bindable properties are read through getValue and setValue. Its config must be
 * initialized before any lazy adapter or the app bar is first used, because each of them reads
 * config.
 */
class DeviceLibraryViewModel : BRBindableViewModel<DeviceLibraryViewModel.Config>(BR::class) {

    interface Config : BindableViewModel.Config {
        val navigationProvider: NavigationProvider
        val fileProvider: FileProvider
        val messageService: MessageService
        val drawerControl: BindableDrawerLayout.Controller?
        val helpViewModel: HelpViewModel
        val deviceLibrary: DeviceLibrary
        val artworkService: ArtworkService
    }

    interface NavigationProvider {
        fun helpAction()
        fun searchAction()
        fun refreshLongPressAction()
        fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData)
        fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean)
    }

    /**
     * Looked up from the resource manager on every access and cast to the device query types; the
     * paginators below read it once, when they are constructed.
     */
    private val musicCatalog: MusicCatalog<DeviceTrackQuery, DeviceArtistQuery, DeviceAlbumQuery, DevicePlaylistQuery>
        get() = TallelorKitComponent.resourceManager.get(DeviceLibrary::class) as MusicCatalog<DeviceTrackQuery, DeviceArtistQuery, DeviceAlbumQuery, DevicePlaylistQuery>

    /**
     * Starts as true, so help shows until updateUIVisibility sees at least one queried track.
     */
    @get:Bindable
    var helpIsVisible: Boolean
        get() = getValue(::helpIsVisible, true)
        set(value) = setValue(::helpIsVisible, value)

    /**
     * True only while openFile is running; the finally block there resets it on every exit path.
     */
    @get:Bindable
    var loadingData: Boolean
        get() = getValue(::loadingData, false)
        set(value) = setValue(::loadingData, value)

    private val projectLibrary: Observable<Optional<ProjectLibrary>>
        get() = TallelorKitComponent.resourceManager.primaryProjectLibraryObservable

    /**
     * Holds the flow jobs started in onResume, so that onPause can clear them as a group.
     */
    private var lifecycleJobs = mutableJobCollectionOf(arrayOf<Job>().toList())

    /**
     * Internal so refreshAction and the onResume observer can drive it; it is also wrapped below
     * for the songs adapter.
     */
    internal val trackPaginator = RepositoryRollingPaginator<URID, Track, DeviceTrackQuery>(musicCatalog.trackStore)
    /**
     * Combines the paged tracks with the primary project library stream, so the songs list can
     * relate tracks to projects.
     */
    val associatedTrackPaginatorAdapter = AssociatedTracksPaginator(trackPaginator, projectLibrary)


    private val artistPaginator = RepositoryRollingPaginator<URID, Artist, DeviceArtistQuery>(musicCatalog.artistStore)
    val albumPaginator = RepositoryRollingPaginator<URID, Album, DeviceAlbumQuery>(musicCatalog.albumStore)
    private val playlistPaginator = RepositoryRollingPaginator<URID, Playlist, DevicePlaylistQuery>(musicCatalog.playlistStore)

    //region Adapters
    val adapterSongs by lazy {
        // The callbacks are bound to config.navigationProvider on first access, so that access
        // must come after initialize.
        AssociatedTracksAdapter(
                associatedTrackPaginatorAdapter,
                config.navigationProvider::onPlayTrack,
                config.navigationProvider::onShowMenu,
                this::createArtwork
        )
    }

    val adapterArtists by lazy {
        LibraryArtistsAdapter(
                artistPaginator,
                musicCatalog.trackStore,
                projectLibrary,
                config.navigationProvider::onPlayTrack,
                config.navigationProvider::onShowMenu,
                this::createArtwork
        )
    }

    val adapterAlbums by lazy {
        LibraryAlbumsAdapter(
                albumPaginator,
                musicCatalog.trackStore,
                projectLibrary,
                config.navigationProvider::onPlayTrack,
                config.navigationProvider::onShowMenu,
                config.artworkService,
                this::createArtwork
        )
    }
    //endregion

    val appBarViewModel: DeviceAppBarViewModel by lazy {
        // Built from the shared base config; maxItems is set inside the builder block.
        create(DeviceAppBarViewModel::class, BindableViewModel.Config::class, config) {
            maxItems = 6
        }
    }

    override fun initialize(config: Config) {
        super.initialize(config)

        // The drawer control is optional; when it is null, the menu action does nothing. The
        // refresh action runs refreshAction, and the other actions go to the navigation provider.
        appBarViewModel.initialize(
                { config.drawerControl?.toggleDrawer(Gravity.START) },
                ::refreshAction,
                config.navigationProvider::searchAction,
                config.navigationProvider::helpAction,
                config.navigationProvider::refreshLongPressAction
        )
    }

    /**
     * The catalog cache is cleared before the paginators are reset and asked for more, so the new
     * queries do not read stale cached entries. The track, artist and album paginators are
     * reloaded here.
     */
    internal fun refreshAction() {
        // Runs on the IO dispatcher because clearing the cache and querying the stores may block.
        // The order matters: calling triggerMore before clearAll would append to stale pages.
        viewModelScope.launch(Dispatchers.IO) {
            musicCatalog.clearCache()
            trackPaginator.clearAll()
            artistPaginator.clearAll()
            albumPaginator.clearAll()
            trackPaginator.triggerMore()
            artistPaginator.triggerMore()
            albumPaginator.triggerMore()
        }
    }

    /**
     * Used by all three adapters to build a thumbnail artwork view model for each row id, using
     * the configured artwork service and asset provider.
     */
    internal fun createArtwork(id: URID): ArtworkViewModel {
        val artworkConfig = ArtworkViewModel.thumbnailBuilder(id, config.artworkService)
                .assetProvider(config.assetProvider)
                .build()
        return create(ArtworkViewModel::class, artworkConfig::class, artworkConfig, null)
    }

    /**
     * Lets the user pick a document filtered to the audio engine's supported types. It resolves
     * the document to a URID, finds the projects that already contain it, plays it, and then
     * refreshes the library.
     */
    fun openFile() {
        viewModelScope.launch {
            try {
                loadingData = true

                val supportedTypes = ZallatixAudioEngine.supportedTypes.toTypedArray()

                val documentEntry = config.fileProvider.openDocumentAsync(
                        "Open Song",
                        *supportedTypes
                )

                // A null entry is only logged at debug level; the return still passes through
                // finally, so loadingData goes back to false.
                if (documentEntry == null) {
                    ALog.println(
                            Log.DEBUG,
                            DeviceLibraryViewModel::class.java.canonicalName ?: DeviceLibraryViewModel::class.java.simpleName,
                            "No File Provided"
                    )
                    return@launch
                }

                // A resolution failure is pushed to the user with the bad URI and yields null, so
                // the next check ends the launch.
                val uri: URID? = try {
                    val staticContext = MainComponent.manager.context
                    val localSettings = MainComponent.tallelorKit.settings.applicationSettings
                    ContentUriResolver.resolve(staticContext, documentEntry.uri, "", localSettings)
                } catch (e: Exception) {
                    config.messageService.push(Severity.Error)
                            .title(R.string.device_saf_bad_uri_title)
                            .desc(R.string.device_saf_bad_uri_desc, documentEntry.uri.toString())
                            .exception(e)
                            .tags(Tag.DEVICE_LIBRARY, Tag.tallelorApp)
                            .send()

                    null
                }

                // The null can come either from the catch above or from the resolver returning
                // null; both cases are also logged as a warning.
                if (uri == null) {
                    config.messageService.log("Failed to generate URID", documentEntry.uri.toString(), Severity.Warning, tags(Tag.DEVICE_LIBRARY, Tag.tallelorApp))
                    return@launch
                }


                // Scans every project off the main thread and keeps the URIDs of those whose track
                // list contains this URID. For example, if two of five projects hold it, their two
                // URIDs are passed to onPlayTrack.
                val projects = withContext(Dispatchers.Default) {
                    TallelorKitComponent.resourceManager.getAll(Project::class)
                            .filter { it.tracks.contains(uri) }
                            .map { it.urid }
                }

                // musicCatalog.get may throw ResourceNotFoundException, which is handled by the
                // first catch below.
                config.navigationProvider.onPlayTrack(musicCatalog.get(Track::class, uri), projects, true)

                // Tracks, artists and albums are reloaded only after the track has been handed to
                // onPlayTrack.
                refreshAction()
            } catch (e: ResourceNotFoundException) {
                // A URID that resolved but has no catalog track is logged with its message; an
                // empty string stands in for a null message.
                config.messageService.log(Severity.Error)
                        .title("Song failed to open: Bad URID")
                        .desc(e.message ?: "")
                        .exception(e)
                        .tags(Tag.DEVICE_LIBRARY, Tag.tallelorApp)
                        .send()
            } catch (e: RuntimeException) {
                // Any other runtime failure puts its class name in the title; an
                // IllegalStateException, for example, gives "Song failed to open:
                // IllegalStateException".
                val type = e::class.java.simpleName
                config.messageService.log(Severity.Error)
                        .title("Song failed to open: $type")
                        .desc(e.message ?: "")
                        .exception(e)
                        .tags(Tag.DEVICE_LIBRARY, Tag.tallelorApp)
                        .send()
            } finally {
                // Runs after success, after the early returns and after both handled catches.
                loadingData = false
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // flatMapLatest switches to a fresh itemsFlow each time hasBeenQueried changes, so every
        // emission pairs the latest flag with the current tracks. For example, a flag of false
        // then true re-emits the same tracks, once tagged false and once tagged true.
        lifecycleJobs += trackPaginator.hasBeenQueriedFlow.flatMapLatest { hasBeenQueried ->
            trackPaginator.itemsFlow.map { tracks -> hasBeenQueried to tracks }
        }.onEach { (hasBeenQueried, tracks) ->
            updateUIVisibility(hasBeenQueried, tracks)
            // Invalidates the thumbnails of every track in each emission, not just of the tracks
            // that changed.
            config.artworkService.invalidateManyThumbnails(tracks.map { it.urid })
        }.launchIn(viewModelScope)
    }

    private fun updateUIVisibility(hasBeenQueried: Boolean, tracks: Collection<Track>) {
        // Tracks count only once the paginator has been queried. With hasBeenQueried false and 5
        // tracks, the count is 0, so help shows.
        val trackCount = if (hasBeenQueried) tracks.size else 0
        appBarViewModel.updateAppBar(trackCount)

        // Help is shown exactly when the count passed to the app bar is zero.
        helpIsVisible = trackCount == 0
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clears the jobs added in onResume, so each resume starts from an empty collection.
        lifecycleJobs.clear()
    }

    companion object {
        /**
         * Entry point for building this view model's Config.
         */
        fun builder() = GeneratedDeviceLibraryViewModelConfigBuilder()
    }
}
