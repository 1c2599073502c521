package com.zallatix

import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Kotlin wrapper over a native player. Callbacks fire only from pollEvents(). Stream loading runs
 * in this class's own coroutine scope.
 */
class AdvancedAudioPlayer(private val sampleRate: Int, private val bufferSize: Int): NativeInterface(), CoroutineScope {
    /**
     * SupervisorJob keeps one failed stream-loading coroutine from cancelling the scope, so later
     * open(stream) calls can still launch. Dispatchers.IO suits the blocking reads.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    init {
        initialize()
    }

    override fun create(): Long {
        // 32 is passed as the cachedPointCount argument.
        return createAudioSystem(sampleRate, 32, bufferSize)
    }

    override fun delete() {
        cancel()
        deleteAudioSystem()
    }

    /*************************************** Methods ******************************************/

    /**
     *  Updates the internal states of the player object and invokes the methods defined in [onEvent] and [onEofReached].
     *
     *  This method should be called every interface update tick for the [AdvancedAudioPlayer] to be responsive to active events.
     */
    fun pollEvents() {
        if (isClosed) return

        // The latest event is read once per poll, so a handler sees at most one native event per
        // tick, plus EOF and DurationChanged.
        val event = PlayerEvent.fromCode(internalGetLatestEventCode())
        if (event != PlayerEvent.None) {
            // The error code is stored before onEvent runs, so an OpenFailed handler can read
            // lastOpenFailureCode.
            if (event == PlayerEvent.OpenFailed) {
                lastOpenFailureCode = internalGetOpenErrorCode()
            }
            onEvent?.invoke(event)
        }

        if (internalEofRecently()) {
            // On EOF, onEofReached runs first, then onEvent receives EOF.
            onEofReached?.invoke()
            onEvent?.invoke(PlayerEvent.EOF)
        }
        // currentDuration starts at 0.0, so a file with a non-zero duration fires DurationChanged
        // on the next poll after it loads.
        if (durationMs != currentDuration) {
            currentDuration = durationMs
            onEvent?.invoke(PlayerEvent.DurationChanged)
        }
    }

    /**
     *  Opens a file at [path].
     */
    fun open(path: String) {
        if (isClosed) return

        // A code left from an earlier failed open is cleared here, so it is not read as this
        // attempt's result.
        lastOpenFailureCode = null
        internalOpenPath(path)
    }

    /**
     *  Opens a file from an [InputStream].
     *
     *  The stream is read in the background and closed afterwards.
     */
    fun open(stream: InputStream) {
        if (isClosed) return

        lastOpenFailureCode = null
        // The memory open is started on the calling thread. The bytes are appended later on the IO
        // dispatcher, so open() returns before the stream is read.
        internalOpenMemory()
        launch {
            // use() closes the stream even when read() throws.
            stream.use {
                // One 8 KiB buffer is reused for every chunk.
                val buffer = ByteArray(8192)
                var bytesRead: Int
                do {
                    bytesRead = stream.read(buffer)
                    ensureActive()
                    // The read that returns 0 or -1 is the last one sent. It carries complete =
                    // true and ends the loop.
                    internalOpenMemoryAppend(buffer, bytesRead.toLong(), bytesRead <= 0)
                } while (bytesRead > 0)
            }
        }
    }

    /**
     *  Starts the playback of the opened file.
     *  A no-op if the player is closed.
     */
    fun play() {
        if (isClosed) return

        internalPlay()
    }

    /**
     *  Pauses playback.
     *  A no-op if the player is closed.
     */
    fun pause() {
        if (isClosed) return

        internalPause()
    }

    /**
     *  Tells the system that audio is playing in background.
     */
    fun audioInBackground() {
        if (isClosed) return

        internalAudioInBackground()
    }

    /**
     *  Notifies the system that the app has returned to foreground.
     */
    fun audioInForeground() {
        if (isClosed) return

        internalAudioInForeground()
    }

    /**
     * Every argument is forwarded unchanged. By default cachePointID is 0xFF and numLoops is 0.
     */
    fun loopBetween(
        startMs: Double,
        endMs: Double,
        jumpToStartMs: Boolean = false,
        synchronisedStart: Boolean = false,
        cachePointID: Short = 0xFF,
        numLoops: Long = 0,
        forceDefaultQuantum: Boolean = false,
        preferWaitingForSynchronisedStart: Boolean = false
    ) {
        if (isClosed) return

        internalLoopBetween(
            startMs,
            endMs,
            jumpToStartMs,
            synchronisedStart,
            cachePointID,
            numLoops,
            forceDefaultQuantum,
            preferWaitingForSynchronisedStart
        )
    }

    fun exitLoop(synchronisedStart: Boolean) {
        if (isClosed) return

        internalExitLoop(synchronisedStart)
    }

    /**************************************** Events ******************************************/

    /**
     *  Set this closure to enable events on the [AdvancedAudioPlayer] object.
     */
    var onEvent: ((PlayerEvent) -> Unit)? = null
    /**
     *  Set this closure to enable End Of File event.
     */
    var onEofReached: (() -> Unit)? = null

    /**************************************** Properties ******************************************/
    private var currentDuration = 0.0

    /*
     *  Returns an error code if the last file load attempt was unsuccessful.
     *  After an event trigger this will contain the faulty error code.
     */
    var lastOpenFailureCode: Int? = null
    /**
     *  The duration of currently opened file in milliseconds.
     */
    val durationMs: Double get() = if (isClosed) 0.0 else internalGetDurationMs()
    /**
     *  The position of the playback in milliseconds.
     *  Setting this value will seek the playback to given time location.
     */
    var positionMs: Double
        get() = if (isClosed) 0.0 else internalGetPositionMs()
        set(value) { if (!isClosed) internalSetPositionMs(value) }
    /**
     *  The position of the file position slider.
     */
    var displayPositionMs: Double
        get() = if (isClosed) 0.0 else internalGetDisplayPositionMs()
        set(value) { if (!isClosed) internalSetPositionMs(value) }
    /**
     *  If this value is set to true, all played files will loop back to 0 on End Of File.
     */
    var loopOnEOF: Boolean
        get() = if (isClosed) false else internalGetLoopOnEOF()
        set(value) { if (!isClosed) internalSetLoopOnEOF(value) }
    /**
     *  Returns true if the system is processing audio.
     */
    val isPlaying: Boolean get() = if (isClosed) false else internalIsPlaying()
    /**
     *  Tempo of the playback.
     */
    var tempo: Double
        get() = if (isClosed) 0.0 else internalGetTempo()
        set(value) { if (!isClosed) internalSetTempo(value) }
    /**
     *  Current pitch shift, measured in cents.
     */
    var pitchShiftCents: Int
        get() = if (isClosed) 0 else internalGetPitchShiftCents()
        set(value) { if (!isClosed) internalSetPitchShiftCents(value) }

    /*************************************** External methods ******************************************/

    private external fun createAudioSystem(sampleRate: Int, cachedPointCount: Short, bufferSize: Int): Long
    private external fun deleteAudioSystem()
    private external fun internalGetLatestEventCode(): Int
    private external fun internalOpenPath(path: String)
    private external fun internalOpenMemory()
    internal external fun internalOpenMemoryAppend(data: ByteArray, size: Long, complete: Boolean)
    private external fun internalOpen(path: String, fileOffset: Int, fileLength: Int)
    private external fun internalPlay()
    /**
     * pause() relies on these defaults: no deceleration and no slip.
     */
    private external fun internalPause(decelerateSeconds: Float = 0f, slipMs: Long = 0L)
    private external fun internalGetPositionMs(): Double
    private external fun internalGetDisplayPositionMs(): Double
    /**
     * Both position setters use these defaults, so a seek never stops playback and asks for a
     * synchronised start.
     */
    private external fun internalSetPositionMs(position: Double, andStop: Boolean = false, synchronisedStart: Boolean = true, forceDefaultQuantum: Boolean = false, preferWaitingForSynchronisedStart: Boolean = true)
    private external fun internalGetDurationMs(): Double
    private external fun internalGetLoopOnEOF(): Boolean
    private external fun internalSetLoopOnEOF(value: Boolean)
    private external fun internalIsPlaying(): Boolean
    private external fun internalEofRecently(): Boolean
    private external fun internalGetTempo(): Double
    private external fun internalSetTempo(tempo: Double)
    private external fun internalAudioInBackground()
    private external fun internalAudioInForeground()
    private external fun internalGetPitchShiftCents(): Int
    private external fun internalSetPitchShiftCents(cents: Int)
    private external fun internalLoopBetween(startMs: Double, endMs: Double, jumpToStartMs: Boolean, synchronisedStart: Boolean, cachePointID: Short, numLoops: Long, forceDefaultQuantum: Boolean, preferWaitingForSynchronisedStart: Boolean)
    private external fun internalExitLoop(synchronisedStart: Boolean)

    private external fun internalGetOpenErrorCode(): Int
}

/**
 *  Runs [block] while holding the player's lock, throwing if the player is already closed.
 */
inline fun <R> AdvancedAudioPlayer.syncCheck(block: () -> R): R {
    // The closed check and the block run under the player's monitor, so other code locking the
    // player cannot run between them. Unlike the class's own methods, a closed player throws here
    // instead of doing nothing.
    synchronized(this) {
        if (isClosed) {
            throw IllegalStateException("${AdvancedAudioPlayer::class.java.name} is already closed")
        }
        return block()
    }
}
