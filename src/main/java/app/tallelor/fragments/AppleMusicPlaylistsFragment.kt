package app.tallelor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.databinding.FragmentAppleMusicPlaylistsBinding
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.artworkService
import app.tallelor.viewmodels.StreamingServicePlaylistsViewModel
import app.tallelor.viewmodels.StreamingServiceViewModel
import app.tallelor.viewmodels.TrackRowMenuInterface
import app.tallelor.viewmodels.TrackRowMenuViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppleMusicPlaylistsFragment: Fragment(), StreamingServicePlaylistsViewModel.NavigationProvider,
    TrackRowMenuInterface {
    private lateinit var binding: FragmentAppleMusicPlaylistsBinding
    lateinit var recyclerView: RecyclerView
    private lateinit var trackMenu: TrackRowMenuViewModel
    private val appleMusicLibrary : AppleMusicLibrary by lazy {
        // The cast throws if the provider registered for APPLE_MUSIC is not an AppleMusicLibrary.
        MainComponent.resourceManager.getProvider(
            AppleMusicLibrary::class,
            AppScope.APPLE_MUSIC
        ) as AppleMusicLibrary
    }
    private var appleMusicLibraryDisposable: Disposable? by SafeDisposable()

    var initialized = false
    val scrollLoadMoreThreshold = 5

    lateinit var navigationProvider: StreamingServiceViewModel.NavigationProvider
    override lateinit var noInternet: Observable<Boolean>
    override lateinit var needsAuthorization: Observable<Boolean>

    fun update(): Job = binding.viewModel!!.update()

    fun handleProjectDeleted(id: String) {
        binding.viewModel!!.adapter.handleProjectDeleted(id)
    }

    suspend fun handleProjectAdded(id: String, urid: URID) {
        binding.viewModel!!.adapter.handleProjectAdded(id, urid)
    }

    private fun initialize() {
        // The recycler view is looked up through the activity, so this needs the fragment's view
        // to be attached, which is why it runs from onViewCreated or onResume.
        recyclerView = requireActivity().findViewById(R.id.apple_music_playlists_recycler_view)
        addScrollListener()

        initialized = true
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        navigationProvider.onPlayTrack(track, existingProjects, play)
    }

    override fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        trackMenu.initialize(
            data.clearHighlightedText,
            { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
            { playNextTrack(data.track, data.projects) },
            { addTrackToQueue(data.track, data.projects) }
        )
        trackMenu.show(data.view, data.shouldAlignedToEnd)
    }

    /**
     * Expects seeMoreMutex to be held on entry, since every branch that starts no load unlocks it
     * here.
     */
    override fun checkIfScreenFilledAndLoadMore() {
        //=======================================================================
        // Check if see more operation is possible and do it
        //=======================================================================
        // Differentiate between see more expanded playlist or see more playlists
        if (binding.viewModel!!.adapter.recyclerViewItems.lastIndex <= (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            || (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == -1) { //In case all the items in the screen is visible then call see more cause otherwise the scroll does nothing therefore there is no listener that will be able to indicate we need to load more
            // Check if playlist is expanded
            if (binding.viewModel!!.adapter.expandedRow.isExpanded) {
                // Check if there is more playlist tracks to see
                // If we are expanding view of mobile phone, then most recent playlist track paginator can be null as well
                if (binding.viewModel!!.mostRecentPlaylistTrackPaginator?.hasMore == true) {
                    binding.viewModel!!.seeMorePlaylistTracks()
                } else {
                    // Otherwise check if there is more playlists to see
                    if (binding.viewModel!!.playlistsPaginator.hasMore) {
                        binding.viewModel!!.seeMorePlaylists()
                    } else {
                        binding.viewModel!!.adapter.seeMoreMutex.unlock() //In case we cannot more we need to unlock
                    }
                }
            } else {
                // Check if there is more playlists to see
                if (binding.viewModel!!.playlistsPaginator.hasMore) {
                    binding.viewModel!!.seeMorePlaylists()
                } else {
                    binding.viewModel!!.adapter.seeMoreMutex.unlock() //In case we cannot more we need to unlock
                }
            }
        } else {
            binding.viewModel!!.adapter.seeMoreMutex.unlock() //In case we cannot more we need to unlock
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            //A method that stop any future call until see more or update data are called
            //=======================================================================
            // Conditions to check if we can load more
            //=======================================================================
            GlobalScope.launch(Dispatchers.Main) {
                //Use this check to know if we have higher priority action in queue, for example in this case update models is in a queue
                //This will prevent from doing see more when we fetch again for a new data because we don't want that see more will be do while we already fetching again for a new data that maybe is different from the one that see more was initiated
                // Therefor in case we have higher priority it is better to stop this run and let the other wins
                val adapter = binding.viewModel!!.adapter
                // Each scroll event takes the see-more lock; every branch below that starts no
                // load unlocks it, and branches that call seeMorePlaylistTracks() or
                // seeMorePlaylists() leave it held.
                adapter.seeMoreMutex.lock()
                // A pending higher-priority action, such as a fresh update, wins, so a see-more is
                // never started against data that is about to be replaced.
                if (adapter.higherPriorityActionIsWaiting) {
                    adapter.seeMoreMutex.unlock()
                    return@launch
                }
                //=======================================================================
                // Check if see more operation is possible and do it
                //=======================================================================
                var nothingHappened = true
                // Differentiate between see more expanded playlist or see more playlists
                val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Check if playlist is expanded
                if (binding.viewModel!!.adapter.expandedRow.isExpanded) {
                    //Get the expanded row id
                    val snapshotId = binding.viewModel!!.adapter.expandedRow.urid
                    //Get the expanded row object
                    val playlist = binding.viewModel!!.adapter.items[snapshotId?.toString()]!! as SearchResult
                    // Check if there is more playlist tracks to see
                    val paginator =
                        binding.viewModel!!.adapter.playlistTrackPaginators[snapshotId] as Paginator2<Any, Track>
                    if (paginator.hasMore) {
                        //=======================================================================
                        // While see more tracks, keep eye on last track, that way we know if we reached the end
                        //=======================================================================
                        val trackId = (playlist.associatedData as MutableList<SearchResult>).last().data
                        if (trackId is Track) {
                            val key = Pair(ItemType.INSET_SONG, trackId.urid.toString())
                            // maxKey picks the entry under the largest key for this track, and its
                            // value is taken as the track's row position.
                            val maxKey =
                                (binding.viewModel!!.adapter.itemTypeIdToPosition[key]
                                    ?: throw RuntimeException("Oops... why isn't that value present!?")).keys.maxOrNull()!!
                            val maxValue =
                                (binding.viewModel!!.adapter.itemTypeIdToPosition[key]
                                    ?: throw RuntimeException("Oops... why isn't that value present!?"))[maxKey]!!
                            // Loads more tracks when the last expanded track is within the
                            // threshold of the visible window: with maxValue 40 and threshold 5,
                            // lastVisibleItem must be at least 35 and the first visible position
                            // at most 45.
                            nothingHappened = if (lastVisibleItem >= maxValue - scrollLoadMoreThreshold
                                && (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= maxValue + scrollLoadMoreThreshold
                            ) {
                                binding.viewModel!!.seeMorePlaylistTracks()
                                false
                            } else
                                true
                        }
                    }
                }
                // Still true when the expanded playlist has no more tracks, when its last
                // associated item is not a Track, or when the track end is out of view, so
                // playlist paging gets its turn.
                if (nothingHappened) {
                    // Check if there is more playlists to see
                    if (binding.viewModel!!.playlistsPaginator.hasMore) {
                        // With lastIndex 20 and threshold 5, more playlists load once
                        // lastVisibleItem reaches 15.
                        if (lastVisibleItem >= binding.viewModel!!.adapter.recyclerViewItems.lastIndex - scrollLoadMoreThreshold) { //Need to to have size - 1 suppose to be item with index 5 hence from last is 0, index 4 is 1 etc. .And if see more threshold is 0 then this is the last index
                            binding.viewModel!!.seeMorePlaylists()
                        } else {
                            binding.viewModel!!.adapter.seeMoreMutex.unlock() //No call was actually made so unlock again
                        }
                    } else {
                        binding.viewModel!!.adapter.seeMoreMutex.unlock() //No call was actually made so unlock again
                    }
                }
            }
        }
    }

    private fun addScrollListener() {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAppleMusicPlaylistsBinding.inflate(layoutInflater)
        val model = ViewModelUtil.ofClass(
            StreamingServicePlaylistsViewModel::class.java, this, this,
            null, BindableViewModel.defaultConfig(), true, null
        )
        model.library = appleMusicLibrary
        model.navigationProvider = this
        model.artworkService = artworkService()
        binding.viewModel = model
        // navigationProvider is lateinit and must be assigned before the view is created, or this
        // throws.
        noInternet = navigationProvider.noInternet
        needsAuthorization = navigationProvider.needsAuthorization
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (appleMusicLibrary.status.value == Library.State.CONNECTED && !initialized)
            initialize()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // trackMenu exists only after attach, so onShowMenu and onBackPressed must not run before
        // it.
        trackMenu = TrackRowMenuViewModel(context)
    }
    
    override fun onResume() {
        super.onResume()

        if (initialized)
            addScrollListener()

        appleMusicLibraryDisposable = appleMusicLibrary.status.subscribe { state ->
            when (state) {
                Library.State.CONNECTED -> {
                    val viewModel = binding.viewModel!!
                    if (!initialized)
                        initialize()
                    // firstLoad limits the full update to the first CONNECTED state after creation
                    // or after a disconnect.
                    if (viewModel.firstLoad) {
                        viewModel.update()
                        viewModel.firstLoad = false
                    }
                    binding.viewModel?.adapter?.updateRows()
                }
                Library.State.DISCONNECTED -> {
                    // A disconnect forces a full update on the next connect.
                    binding.viewModel!!.firstLoad = true
                }
                else -> {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // initialized is reset so that the next CONNECTED state runs initialize() again and
        // re-adds the scroll listener removed here.
        appleMusicLibraryDisposable = null
        // recyclerView is set only in initialize(), which runs only while connected, so pausing
        // before a connection would otherwise throw.
        if(this::recyclerView.isInitialized)
            recyclerView.removeOnScrollListener(scrollListener)
        initialized = false
    }

    /**
     * Returns true when a shown track menu consumed the back press.
     */
    fun onBackPressed(): Boolean {
        if (trackMenu.isShowing) {
            trackMenu.dismiss()
            return true
        }
        return false
    }
}
