/*
 * Declares the base contract that every engine interface in this package extends. It is a
 * Closeable engine that reports its EngineState in three forms: a current value, an RxJava
 * Observable and a coroutine StateFlow. It also exposes a last error string, a song analysis
 * listener, foreground and background hooks, and an Observable of warning codes.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.audioEngine.SongAnalysis
import app.tallelor.kit.audioEngine.SongAnalysisListener
import io.reactivex.Observable
import java.io.Closeable
import kotlinx.coroutines.flow.StateFlow

interface AudioEngine : Closeable {

    /**
     * Only the state names are declared here, so nothing in this interface enforces the order of
     * transitions between them.
     */
    enum class EngineState {
        NeedsAuthentication,
        Authenticating,
        AuthenticationFailed,
        Authenticated,
        InsertMedia,
        Loading,
        LoadSuccess,
        LoadFailed
    }

    enum class WarningCode {
        NO_WARNING,
        LONG_SONG
    }

    fun setupBindings()

    fun publishSongAnalysis(songAnalysis: SongAnalysis)

    var songAnalysisListener : SongAnalysisListener?
    val lastError: String?

    val engineState: EngineState
    val engineStateObservable: Observable<EngineState>
    val engineStateFlow: StateFlow<EngineState>
    val name: String

    val isClosed: Boolean

    fun onForegrounded()

    fun onBackgrounded()

    val warningCode: Observable<WarningCode>
}
