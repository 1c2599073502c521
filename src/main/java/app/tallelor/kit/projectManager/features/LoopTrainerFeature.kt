/*
 * Runs a loop trainer session by turning runner frames into audio engine settings and reacting to
 * the engine's end-of-loop events. Two jobs started at construction watch the looping flag and the
 * end-of-loop stream. When the runner has no frames left, the end-of-loop handler applies the
 * configured termination. The enabled state lives in the LoopTrainer model, so the override flows,
 * built from flowFor, see every change. Pitch frames are converted from semitones to cents plus
 * the project tune before they reach the engine, and close cancels both jobs.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.LoopTrainerAudioEngine
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.math.abs

class LoopTrainerFeature(
    scope: CoroutineScope,

    private val engine: LoopTrainerAudioEngine,
    private val messageService: MessageService,
    private val loopTrainer: LoopTrainer,
    private val project: Project,
    private val resourceProvider: ResourceProvider,
    private val projectPitch: Flow<Long>,

    private val loopingEnabled: StateFlow<Boolean>,
    private val playheadPosition: StateFlow<Time>,
    private val setLoopingEnabled: suspend (Boolean) -> Unit,
    private val resetTrackPosition: suspend () -> Unit,
    private val pausePlayback: suspend () -> Unit,
    private val setTempo: suspend (Long) -> Unit,
    private val setPitch: suspend (Long) -> Unit,
    private val setLoop: suspend (positionA: Time, positionB: Time) -> Any?,
) : Feature() {
    /**
     * Reads and writes the model's flag directly, and the setter is private so outside changes go
     * through setEnabled and its engine updates.
     */
    var enabled: Boolean
        get() = loopTrainer.enabled
        private set(value) { loopTrainer.enabled = value }

    /**
     * Only ever disables the trainer. When looping turns on, this calls setEnabled(enabled), which
     * returns early because the value is unchanged.
     */
    private val loopMonitor: Job = loopingEnabled.onEach {
        setEnabled(it && enabled)
    }.launchIn(scope)

    /**
     * Each end-of-loop event runs handleEndOfLoop in the constructor's scope until close cancels
     * this job.
     */
    private val eofLoopHandler: Job = engine.endOfLoopReached.onEach {
        handleEndOfLoop(it)
    }.launchIn(scope)

    /**
     * Emits whether the loop trainer is enabled with a tempo progression.
     */
    fun getTempoOverrideFlow(scope: CoroutineScope): StateFlow<Boolean> {
        // Combines the model's enabled and progressionType flows. The initial value is read
        // synchronously from the model, so the StateFlow has a value before the first combined
        // emission.
        val enabledFlow = loopTrainer.flowFor(LoopTrainer::enabled)
        val typeFlow = loopTrainer.flowFor(LoopTrainer::progressionType)
        return enabledFlow.combineAsPair(typeFlow)
        .map { (enabled, type) -> enabled && type == LoopTrainer.Type.Tempo }
        .stateIn(scope, started = SharingStarted.Eagerly, initialValue = loopTrainer.enabled && loopTrainer.tempoEnabled)
    }
    /**
     * Same as the tempo flow, but true only while the progression type is CircleOfFifths.
     */
    fun getPitchOverrideFlow(scope: CoroutineScope): StateFlow<Boolean> {
        val enabledFlow = loopTrainer.flowFor(LoopTrainer::enabled)
        val typeFlow = loopTrainer.flowFor(LoopTrainer::progressionType)
        return enabledFlow.combineAsPair(typeFlow)
        .map { (enabled, type) -> enabled && type == LoopTrainer.Type.CircleOfFifths }
        .stateIn(scope, started = SharingStarted.Eagerly, initialValue = loopTrainer.enabled && loopTrainer.fifthsEnabled)
    }

    /**
     * Flips the state through setEnabled, so enabling sends the reset frame and disabling restores
     * the project values.
     */
    internal suspend fun toggleLoopTrainer() {
        setEnabled(!enabled)
    }

    /**
     * Overrides:
     * - [Project.SoundSettings.tempoSetting]
     * - [Project.SoundSettings.tuneSetting]
     * - [Project.loopingEnabled]
     *
     * @see LoopTrainerAudioEngine.setLoopTrainerFrame
     * @see Project.SoundSettings.tempoSetting
     * @see Project.SoundSettings.tuneSetting
     */
    internal suspend fun setEnabled(enabled: Boolean) {
        // Skips the engine updates when nothing changes. This also makes the loop monitor's calls
        // harmless when they echo the current state.
        if (this.enabled == enabled) return
        this.enabled = enabled

        if (!enabled) {
            // On disable, the engine gets zero-loop frames holding the project's own tempo and
            // pitch (tune and transpose), so playback returns to the project settings.
            engine.setLoopTrainerFrame(
                LoopTrainer.Runner.Frame(
                    type = LoopTrainer.Type.Tempo,
                    step = 0,
                    repeat = 0,
                    value = project.settings.soundSettings.tempoSetting.value.toLong(),
                )
            )
            // The pitch comes from the first value of projectPitch, so this call suspends until
            // that flow yields one.
            engine.setLoopTrainerFrame(
                LoopTrainer.Runner.Frame(
                    type = LoopTrainer.Type.CircleOfFifths,
                    step = 0,
                    repeat = 0,
                    value = projectPitch.first(),
                )
            )

            return
        }

        // The flag is already true at this point, so the loop monitor's reaction to looping
        // turning on is a no-op.
        if (!loopingEnabled.value) { setLoopingEnabled(true) }
        // Sends the runner's first frame without moving the playhead.
        resetLoopTrainer(resetPosition = false)
    }

    /**
     * @see LoopTrainerAudioEngine.setLoopTrainerFrame
     */
    internal suspend fun gotoNext(resetPosition: Boolean) {
        sendFrameToAudioEngine(loopTrainer.runner.next(), resetPosition = resetPosition)
    }

    /**
     * @see LoopTrainerAudioEngine.setLoopTrainerFrame
     */
    internal suspend fun gotoPrevious(resetPosition: Boolean) {
        sendFrameToAudioEngine(loopTrainer.runner.previous(), resetPosition = resetPosition)
    }

    /**
     * @see LoopTrainerAudioEngine.setLoopTrainerFrame
     */
    internal suspend fun resetLoopTrainer(resetPosition: Boolean) {
        sendFrameToAudioEngine(loopTrainer.runner.reset(), resetPosition = resetPosition)
    }

    /**
     * The function executed when a loop reaches the end.
     */
    private suspend fun handleEndOfLoop(@Suppress("unused_parameter") unused: Unit) {
        // Events from the engine can still arrive after the trainer is disabled. They are ignored
        // here.
        if (!enabled) return

        if (loopTrainer.runner.hasNext()) {
            gotoNext(resetPosition = false)
            return
        } else {
            when (loopTrainer.termination) {
                LoopTrainer.Termination.ContinueLooping -> {
                    // Disabling sends frames with the project values, and then the last frame is
                    // written into the project. With loopCount 5, frame 4's value goes to setTempo
                    // or setPitch, so playback keeps the value the session reached.
                    setEnabled(false)

                    val frame = loopTrainer.runner.getFrame(loopTrainer.runner.loopCount - 1)
                    when (frame.type) {
                        LoopTrainer.Type.Tempo -> setTempo(frame.value)
                        LoopTrainer.Type.CircleOfFifths -> setPitch(frame.value)
                        else -> {}
                    }
                }
                LoopTrainer.Termination.RestartSequence -> {
                    // Starts the sequence over and moves the playhead back. The completion message
                    // below is still sent.
                    resetLoopTrainer(resetPosition = true)
                }
                LoopTrainer.Termination.StopPlayback -> {
                    // Playback is paused before disabling, so the restored project values apply to
                    // stopped playback.
                    pausePlayback()
                    setEnabled(false)
                }
                LoopTrainer.Termination.DisableLooping -> {
                    setEnabled(false)

                    val frame = loopTrainer.runner.getFrame(loopTrainer.runner.loopCount - 1)
                    when (frame.type) {
                        LoopTrainer.Type.Tempo -> setTempo(frame.value)
                        LoopTrainer.Type.CircleOfFifths -> setPitch(frame.value)
                        else -> {}
                    }

                    // The trainer is already disabled here, so the loop monitor's
                    // setEnabled(false) does nothing.
                    setLoopingEnabled(false)
                }
                LoopTrainer.Termination.MoveToNextLoop -> {
                    val regions = resourceProvider.getAll(Region::class, project.markup.regions).sorted()

                    // The current region is the one whose start and end both lie within
                    // DEFAULT_NEAR_EPSILON of the loop handles.
                    val currentIndex = regions.indexOfFirst {
                        abs(it.positionA.microseconds - project.markup.regionHandlePositionA.microseconds) <= Time.DEFAULT_NEAR_EPSILON.microseconds &&
                                abs(it.positionB.microseconds - project.markup.regionHandlePositionB.microseconds) <= Time.DEFAULT_NEAR_EPSILON.microseconds
                    }

                    // Without a region matching the loop handles, fall back to the region under the playhead
                    val nextIndex = if (currentIndex >= 0) currentIndex + 1 else regions.indexOfFirst {
                        it.contains(playheadPosition.value)
                    }.takeIf { it >= 0 || regions.isEmpty() } ?: 0

                    // With 3 regions and a handle match at index 2, nextIndex is 3, so playback
                    // stops. With no handle match and no region under the playhead, nextIndex
                    // falls back to 0, the first region. With no regions, the index stays -1 and
                    // the isEmpty check stops playback.
                    if (regions.isEmpty() || regions.size <= nextIndex) {
                        pausePlayback()
                        setEnabled(false)
                    } else {
                        val nextRegion = regions[nextIndex]
                        // The loop points move to the next region before the reset, so the
                        // restarted sequence plays inside the new loop.
                        setLoop(nextRegion.positionA, nextRegion.positionB)
                        resetLoopTrainer(resetPosition = true)
                        return // override final message
                    }
                }
            }
        }

        // Sent for every termination except a successful move to the next region.
        messageService.push(Severity.Info)
            .title("Loop Trainer Completed")
            .desc("Loop Training session completed")
            .send()
    }

    private suspend fun sendFrameToAudioEngine(frame: LoopTrainer.Runner.Frame, resetPosition: Boolean) {
        // setEnabled(false) sends its restore frames straight to the engine, so this guard only
        // blocks runner frames.
        if (!enabled) return

        when (frame.type) {
            LoopTrainer.Type.Tempo -> {}
            // Changes the frame in place. With tune 10, a value of 2 semitones becomes 2 ×
            // CENTS_PER_SEMI_TONE + 10. Tempo values pass through unchanged.
            LoopTrainer.Type.CircleOfFifths -> frame.value = (frame.value * Settings.CENTS_PER_SEMI_TONE) + project.settings.soundSettings.tuneSetting.value.toLong()
            else -> {}
        }

        engine.setLoopTrainerFrame(frame)

        if (!resetPosition) return

        // The playhead is reset only after the engine has the new frame.
        resetTrackPosition()
    }

    /**
     * Cancelling both jobs stops further looping or end-of-loop events from changing the trainer
     * or the engine.
     */
    override fun close() {
        super.close()
        loopMonitor.cancel()
        eofLoopHandler.cancel()
    }
}
