/*
 * Keeps the audio engine's loop region in step with two markup handle positions and the looping
 * flags stored in markup. A coroutine started at construction combines both handle flows,
 * throttles them and resends the loop after each change. setLoopingEnabled writes the flag, then
 * either sends the loop or exits it. One mutex serialises flag writes and engine loop calls, and
 * close clears the monitor.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.LoopingAudioEngine
import app.tallelor.kit.model.Markup
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import app.tallelor.kit.util.kotlinFlow.throttle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LoopingFeature(
    scope: CoroutineScope,
    resourceProvider: MutableResourceProvider,
    private val loopingAudioEngine: LoopingAudioEngine,
    private val markup: Markup,
    private val duration: StateFlow<Time>
) : MutableFeature(resourceProvider) {

    /**
     * Started in init and set to null in close.
     */
    private var loopRegionMonitor: Job? by SafeJob()

    /**
     * Shared by flag writes, loopBetween and exitLoop so these engine calls from different
     * coroutines never interleave.
     */
    private val sendLoopMutex = Mutex()

    val loopingEnabledFlow: StateFlow<Boolean>
        get() = markup.flowFor(Markup::loopingEnabled)

    var loopingEnabled: Boolean
        get() = markup.loopingEnabled
        private set(value) {
            markup.loopingEnabled = value
        }

    val autoLoopingEnabledFlow: StateFlow<Boolean>
        get() = markup.flowFor(Markup::autoLoopingEnabled)

    var autoLoopingEnabled: Boolean
        get() = markup.autoLoopingEnabled
        private set(value) {
            markup.autoLoopingEnabled = value
        }

    internal suspend fun sendLoopToAudioEngine() {
        // Handle moves reported by the monitor are ignored while looping is off.
        if (!loopingEnabled) {
            return
        }

        // An unset A falls back to the start and an unset B to the current duration, so with both
        // unset and a duration of 90s the loop runs from 0 to 90s.
        val from = markup.regionHandlePositionA.resolveTime(Time(0L))
        val to = markup.regionHandlePositionB.resolveTime(duration.value)

        val message = "loopBetween($from, $to)"
        val tag = javaClass.canonicalName ?: javaClass.simpleName
        // 3 is the debug log level
        ALog.println(3, tag, message)

        sendLoopMutex.withLock {
            loopingAudioEngine.loopBetween(from, to)
        }
    }

    private suspend fun stopLooping() {
        sendLoopMutex.withLock {
            loopingAudioEngine.exitLoop(false)
        }
    }

    internal fun toggleAutoLooping() {
        setAutoLooping(!autoLoopingEnabled)
    }

    internal fun setAutoLooping(enabled: Boolean) {
        // Leaves markup untouched when the value is already set.
        if (autoLoopingEnabled == enabled) {
            return
        }
        autoLoopingEnabled = enabled
    }

    internal suspend fun toggleLooping(): Boolean {
        // The new state comes from the engine's isLooping, not from the stored flag.
        return setLoopingEnabled(!loopingAudioEngine.isLooping())
    }

    internal suspend fun setLoopingEnabled(enabled: Boolean): Boolean  {
        sendLoopMutex.withLock {
            loopingEnabled = enabled
        }

        if (enabled) {
            sendLoopToAudioEngine()
        } else {
            stopLooping()
        }

        // Reports the stored flag once the engine call is done.
        return loopingEnabled
    }

    // Time(-1) marks an unset position; fall back to the given time then
    private inline fun Time.resolveTime(context: Time) = takeIf { it != Time(-1L) } ?: context

    override fun close() {
        super.close()
        loopRegionMonitor = null
    }

    init {
        // Throttling limits bursts of handle changes; each emission that passes resends the
        // current loop.
        loopRegionMonitor = markup.flowFor(Markup::regionHandlePositionA)
            .combineAsPair(markup.flowFor(Markup::regionHandlePositionB))
            .throttle(100)
            .onEach {
                sendLoopToAudioEngine()
            }
            .launchIn(scope)
    }
}
