/*
 * Starts the library: it loads the existing data file or creates an empty one, then launches the
 * save pipeline and stores its job in persistenceJob.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.kotlinFlow.filterTrue
import app.tallelor.kit.util.kotlinFlow.throttle
import kotlin.math.roundToLong
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TallelorLibrary.connectJob() {
    // A newly created file is empty, so nothing is read on a first run.
    if (dataFile.exists())
        readDataFile()
    else
        dataFile.createNewFile()

    // False values are dropped before transformLatest, so only a new true restarts forwarding of
    // saveProcessorTrigger; throttle gets 5E6 µs / 1000 = 5000 ms, and launchIn(this) requires the
    // library to be a CoroutineScope.
    persistenceJob = isSavingEnabled
        .filterTrue()
        .transformLatest { emitAll(saveProcessorTrigger) }
        // Five seconds, passed to throttle in milliseconds
        .throttle((Time(5E6.roundToLong()).microseconds / 1000.0).toLong())
        .onEach { saveProcessor() }
        .launchIn(this)
}
