package app.tallelor.kit.conductor

import android.util.Log
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.InternetRequiredException
import app.tallelor.kit.LibraryTimeoutNotConnectedException
import app.tallelor.kit.ProjectNotReadyException
import app.tallelor.kit.StreamingServiceDisconnectedException
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.libraries.awaitLibraryState
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.PlayCommand
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.util.ALog
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Handles loading a single project into the TallelorConductor.
 *
 * This task handles:
 * - Early-exit when the requested project is already loaded
 * - Pausing/stopping the current project's audio before switching
 * - Closing the current ProjectManager via [TallelorConductor.cleanupProjectManager]
 * - Library connection wait
 * - Library/network connectivity gate (StreamingServiceLibrary requires online + not disconnected)
 * - Project validation
 * - ProjectManager creation and track loading, then publishing it via [publishProjectManager]
 * - isActive checks between every major phase, with cleanup on cancellation
 */
internal class ProjectLoadTask(
    private val project: Project,
    private val conductor: TallelorConductor,
    private val shouldBeginPlayback: Boolean,
    private val transportProcessor: TransportProcessor,
) {

    /**
     * Attempts to load [project] and return the resulting [ProjectManager].
     *
     * @param scope The coroutine scope running this task. isActive is checked between
     *   phases so cancellation prevents unnecessary work.
     * @return The created [ProjectManager], or [null] if the task was cancelled mid-flight.
     * @throws Exception on hard failures (library timeout, project validation, etc.)
     */
    suspend fun load(scope: CoroutineScope): ProjectManager? {
        // Cancellation is reported as a null result rather than an exception, so callers can tell
        // it apart from a failed load.
        if (!scope.isActive) return null

        // Already loaded — just start playback if requested
        if (project.urid == conductor.projectManager?.project?.urid) {
            if (shouldBeginPlayback) {
                // Reloading the same project keeps the existing ProjectManager. A PlayCommand is
                // queued only when playback was requested, and the current manager is returned
                // either way.
                conductor.projectManager?.commandManager?.add(PlayCommand())
            }
            return conductor.projectManager
        }

        if (!scope.isActive) return null

        // Determine the primary track before touching mutable state
        val primaryTrackToLoad = project.primaryTrack

        // Pause or stop the currently playing audio before replacing the ProjectManager.
        conductor.projectManager?.let { pm ->
            val ae = pm.audioEngine
            if (ae is TransportAudioEngine && ae.isPlaying()) {
                // A playing track from the same scope is paused and anything else is stopped.
                // Audio that is not playing is left as it is.
                if (pm.project.primaryTrack.scope == primaryTrackToLoad.scope) {
                    ae.pause()
                } else {
                    // Different scope: the track comes from another library
                    ae.stop()
                }
            }

            // Clean up the current ProjectManager
            conductor.cleanupProjectManager(pm)
        }

        // Grab the mutable TallelorLibrary and wait for it to connect
        val tallelorLibrary = conductor.resourceManager[AppScope.TALLELOR].toMutable()

        // A resource that is not a Library skips the connection wait but is still saved below.
        if (tallelorLibrary is Library) {
            val state = tallelorLibrary.awaitLibraryState(arrayOf(Library.State.CONNECTED))

            if (state != Library.State.CONNECTED) {
                throw LibraryTimeoutNotConnectedException(tallelorLibrary, state)
            }
        }

        // Record last-played date
        project.lastPlayedDate = Date()
        // This save runs before any later check, so the last-played date persists even when the
        // load then fails or is cancelled.
        tallelorLibrary.save()

        if (!scope.isActive) return null

        // Create a new ProjectManager for the project to load
        val transportSettings = conductor.settings.transportSettings
        val audioFocusControl = conductor.audioFocusControl
        val wakefulnessService = TallelorKitComponent.wakefulnessService

        // From here on, every exit except a successful return must close pm, because it has not
        // been published yet.
        val pm: ProjectManager = ProjectManager(
            tallelorLibrary,
            conductor.audioEngineProvider,
            project,
            transportSettings,
            audioFocusControl,
            transportProcessor,
            wakefulnessService,
            conductor.commandProcessorDispatcher,
        )

        val primaryTrackLibrary = conductor.resourceManager[primaryTrackToLoad.scope]

        // Waiting until the primary track library has fully connected
        if (primaryTrackLibrary is Library) {
            // StreamingServiceLibrary.
            // Require both conditions to proceed.
            if (primaryTrackLibrary is StreamingServiceLibrary<*, *>) {
                // Both streaming checks fail right away, before the connection wait below can
                // spend its timeout.
                if (!conductor.networkStateProvider.checkIfOnline()) {
                    pm.close()
                    throw InternetRequiredException(primaryTrackLibrary)
                }

                // A disconnected streaming service cannot be used
                if (primaryTrackLibrary.status.value == Library.State.DISCONNECTED) {
                    pm.close()
                    throw StreamingServiceDisconnectedException(primaryTrackLibrary)
                }
            }

            // Wait up to the timeout for the library to connect
            val state = primaryTrackLibrary.awaitLibraryState(
                arrayOf(Library.State.CONNECTED),
                4200L,
            )

            // The wait above allows 4200 ms. A library that is not connected by then aborts the
            // load.
            if (state != Library.State.CONNECTED) {
                pm.close()
                throw LibraryTimeoutNotConnectedException(primaryTrackLibrary, state)
            }
        }

        // Check project validity before loading tracks
        if (!scope.isActive) {
            pm.close()
            return null
        }

        val projectValidator = conductor.projectValidator
        val state = projectValidator.getProjectState(project)

        if (state != ProjectValidator.State.READY) {
            pm.close()
            throw ProjectNotReadyException(project, state)
        }

        if (!scope.isActive) {
            pm.close()
            return null
        }

        val useLastPosition = conductor.playbackSettings.saveLastPlayedPosition

        try {
            TallelorKitComponent.messageService.log(
                "Loading [playImmediately $shouldBeginPlayback resumeAtLastPosition $useLastPosition]" +
                    " project ${project.projectName} track $primaryTrackToLoad",
                "",
                Severity.Info,
                listOf(Tag.tallelor, Tag.conductor),
            )

            val index = project.primaryTrackIndex

            val awaitPlayStart = shouldBeginPlayback
            val resumeAtLastPosition = useLastPosition

            // Only a thrown exception closes pm here. An unsuccessful result still goes on to
            // publishing.
            var result = pm.loadTrack(index, awaitPlayStart, resumeAtLastPosition)

            if (result.isSuccess) {
                // When not resuming at the last position, reset the desired position
                // and record the current playhead
                if (!resumeAtLastPosition) {
                    // Without resume, the saved position is dropped and the playhead is taken from
                    // the engine when it is a TransportAudioEngine.
                    project.transport.desiredPosition = null
                    val engine = pm.audioEngine as? TransportAudioEngine
                    if (engine != null) {
                        project.transport.playheadPosition = engine.playheadPosition
                    }
                }
            }
        } catch (e: Exception) {
            ALog.println(
                Log.ERROR,
                TallelorConductor::class.java.canonicalName ?: TallelorConductor::class.java.simpleName,
                Log.getStackTraceString(e),
            )
            pm.close()
            // The original exception is rethrown after logging and closing, so callers see the
            // real cause.
            throw e
        }

        // Publish the new ProjectManager on the main thread
        withContext(Dispatchers.Main) {
            // Only publishing is moved to the main thread; the loading above runs on the caller's
            // dispatcher.
            setProjectManagerIfActive(conductor, pm)
        }

        // A cancellation that arrives after publishing still closes pm and reports null.
        if (!scope.isActive) {
            pm.close()
            return null
        }

        return pm
    }
}
