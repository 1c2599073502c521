package app.tallelor.kit.web

import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.StreamingServiceSearchResultSet
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.RawPlaylistTracksResult
import app.tallelor.kit.model.StreamedPlaylistResult
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.model.StreamingServiceTracksRawPayload
import app.tallelor.kit.model.interfaces.LoadTrackParameters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides a layer of abstraction across the different streaming bridges
 */
interface StreamingServiceBridge {

    /**
     * Allow loop mode
     */
    val loopingEnabled: Boolean

    /**
     * The main url of the streaming service
     */
    val mainUrl: String

    /**
     * Emits true once the loaded JavaScript evaluator is ready to execute code or throw an error, if
     * the source has denied access.
     */
    val isReadyFlow: Flow<Boolean>

    /**
     * Enables loop.
     *
     * @param start The players position where looping starts.
     * @param end The players position where looping ends.
     */
    suspend fun startLooping(start: Time, end: Time): JSCallResult<Unit>

    /**
     * Disables loop.
     */
    suspend fun stopLooping(): JSCallResult<Unit>

    /**
     * Loads the client
     */
    suspend fun connect()

    /**
     * Clears resources
     */
    suspend fun disconnect()

    /**
     * Unlike the other player calls, a successful result carries a Time value instead of Unit.
     */
    suspend fun loadTrack(uri: String, playbackParameters: LoadTrackParameters): JSCallResult<Time>

    /**
     * Plays a track.
     */
    suspend fun play(): JSCallResult<Unit>

    /**
     * Pauses a track.
     */
    suspend fun pause(): JSCallResult<Unit>

    /**
     * Stops a track.
     */
    suspend fun stop(): JSCallResult<Unit>

    /**
     * Changes the playback rate of a running track.
     *
     * @param newPlaybackRate The new playback rate, with 1 being the initial value.
     */
    suspend fun changeTempo(newPlaybackRate: Float)

    /**
     * Logs out from the streaming service.
     */
    suspend fun logOut(): JSCallResult<Unit>

    /**
     * Resets the player.
     */
    suspend fun resetPlayer(): JSCallResult<Unit>

    /**
     * Reloads the JavaScript evaluator.
     */
    fun reloadJavaScriptEvaluator()

    /**
     * Handles reset logic
     */
    fun reset()

    /**
     * Retrieve information about the player.
     */
    var tempo: Long
    /**
     * StateFlows always hold a current value, so a new reader gets the latest status at once
     * instead of waiting for an emission.
     */
    val bufferingStatus: StateFlow<BufferStatus>
    val playing: StateFlow<Boolean>
    /**
     * Nullable, so collectors must handle a missing time as well as a value.
     */
    val currentTime: StateFlow<Time>
    val duration: StateFlow<Time?>

    val analytics: Analytics

    /**
     * @throws WebInterfaceTargetFormatInvalidException When the return type specified by the callee as a
     * generic argument is not a primitive, not a JSONSerializable, not a [List], not a [Set]. Or if
     * the type has arguments of any kind.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun getTrackData(songId: String): Result<StreamedTrack>

    /**
     * Failures come back inside the Result instead of being thrown, so the caller has to unpack
     * them.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun getManyTracks(trackIds: List<String>): Result<Array<StreamedTrack>>

    /**
     * Fetches the tracks of the user's library.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun getLibraryTracks(
        nextUrl: String?,
        maxNumTracks: Int
    ): Result<StreamingServiceTracksRawPayload>
    /**
     * Pages by a numeric offset, while getLibraryTracks, getPlaylists and getPlaylistTracks page
     * by a nullable nextUrl.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun searchLibrary(
        query: String,
        offset: Int,
        maxNumTracks: Int
    ): Result<StreamingServiceTracksRawPayload>

    @Deprecated("Must be moved to Source Specific API")
    suspend fun getPlaylists(
        nextUrl: String?,
        maxNumPlaylists: Int
    ): Result<StreamedPlaylistResult>

    @Deprecated("Must be moved to Source Specific API")
    suspend fun getPlaylistTracks(
        playlistId: String,
        nextUrl: String?,
        maxNumTracks: Int
    ): Result<RawPlaylistTracksResult>

    @Deprecated("Must be moved to Source Specific API")
    suspend fun getArtistSongs(artistId: String): Result<Array<StreamedTrack>>

    @Deprecated("Must be moved to Source Specific API")
    suspend fun getAlbumSongs(albumId: String): Result<Array<StreamedTrack>>

    /**
     * @throws WebInterfaceTargetFormatInvalidException When the return type specified by the callee as a
     * generic argument is not a primitive, not a JSONSerializable, not a [List], not a [Set]. Or if
     * the type has arguments of any kind.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun search(query: String, type: String): Result<StreamingServiceSearchResultSet>

    /**
     * Fetches top 3.
     */
    @Deprecated("Must be moved to Source Specific API")
    suspend fun searchTop3(query: String): Result<StreamingServiceSearchResultSet>

    /**
     * Seek to a position of the current track.
     *
     * @param position The position of the player to seek to.
     */
    suspend fun seekTo(position: Time)

    /**
     * Only two buffering states are modelled.
     */
    enum class BufferStatus {
        BUFFERING,
        BUFFERED
    }

    companion object {
        /**
         * A Double const, inlined into callers at compile time, so every user must be rebuilt
         * after a change.
         */
        const val FREQUENT_REQUEST_LIMIT = 10.0
    }
}
