package app.tallelor.kit.audioEngine.registry

import app.tallelor.kit.audioEngine.BaseAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.settings.SystemParameters
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.storage.FileProvider
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext

/**
 * coroutineContext defaults to null, so callers may omit it. Per the KDoc, creation failure is
 * reported as a failed Result.
 */
interface AudioEngineProvider {

    /**
     * Data class bundling the schedulers, settings and services passed to engine creation; copy()
     * gives a variant with one field changed.
     */
    data class Config(
        val appScope: AppScope,
        val executeScheduler: Scheduler,
        val engineScheduler: Scheduler,
        val systemParameters: SystemParameters,
        val project: Project,
        val audioFocusControl: AudioFocusControl,
        val transportProcessor: TransportProcessor,
        val audioFocus: AudioFocusControl,
        val soundSettings: SoundSettings,
        val fileProvider: FileProvider
    )

    /**
     * Attempts to create an audio engine
     * @param config object that gets access to all relevant shared information
     * @return a successful Result holding the engine, otherwise a failed Result
     **/
    suspend fun createAudioEngine(config: Config, coroutineContext: CoroutineContext? = null): Result<BaseAudioEngine>
}
