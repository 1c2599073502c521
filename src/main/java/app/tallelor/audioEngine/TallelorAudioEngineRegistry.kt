/*
 * Maps each playback scope to a factory that builds that scope's audio engine, and registers all
 * four with the base AudioEngineRegistry in one call. Apple Music and Spotify get their own engine
 * types over a shared StreamingServiceAudioEngine.Config, while DEVICE and DEMIX share identical
 * ZallatixAudioEngine factories. Each factory reads the scheduler, parameters, project markup,
 * transport and settings from the AudioEngineProvider.Config it is given, so every call to a
 * factory constructs a new engine.
 */
package app.tallelor.audioEngine

import app.tallelor.kit.audioEngine.AppleMusicAudioEngine
import app.tallelor.kit.audioEngine.SpotifyAudioEngine
import app.tallelor.kit.audioEngine.StreamingServiceAudioEngine
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider
import app.tallelor.kit.audioEngine.registry.AudioEngineRegistry
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.libraries.deviceLibrary.DEVICE

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher is only passed through to the AudioEngineRegistry constructor. Without an
 * argument it is Dispatchers.Default.
 */
class TallelorAudioEngineRegistry(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : AudioEngineRegistry(coroutineDispatcher) {

    /**
     * This is a suspend function, so it must be called from a coroutine. Constructing the registry
     * registers nothing by itself; the four scope factories are added only when this runs, all
     * through a single register call.
     */
    suspend fun makeRegistrations() {
        // Arguments are positional, so their order must match each Config constructor. Apple Music
        // and Spotify pass the sound settings last. DEVICE and DEMIX both use
        // ZallatixAudioEngine and pass the file provider there instead.
        this.register(
            AppScope.APPLE_MUSIC to { config: AudioEngineProvider.Config ->
                AppleMusicAudioEngine(
                    StreamingServiceAudioEngine.Config(
                        config.engineScheduler,
                        config.systemParameters,
                        config.project.markup,
                        config.project.transport,
                        config.transportProcessor,
                        config.audioFocusControl,
                        config.project.settings.soundSettings,
                    )
                )
            },
            AppScope.SPOTIFY to { config: AudioEngineProvider.Config ->
                SpotifyAudioEngine(
                    StreamingServiceAudioEngine.Config(
                        config.engineScheduler,
                        config.systemParameters,
                        config.project.markup,
                        config.project.transport,
                        config.transportProcessor,
                        config.audioFocusControl,
                        config.project.settings.soundSettings,
                    )
                )
            },
            AppScope.DEVICE to { config: AudioEngineProvider.Config ->
                ZallatixAudioEngine(
                    ZallatixAudioEngine.Config(
                        config.engineScheduler,
                        config.systemParameters,
                        config.project.markup,
                        config.project.transport,
                        config.transportProcessor,
                        config.audioFocusControl,
                        config.fileProvider,
                    )
                )
            },
            AppScope.DEMIX to { config: AudioEngineProvider.Config ->
                ZallatixAudioEngine(
                    ZallatixAudioEngine.Config(
                        config.engineScheduler,
                        config.systemParameters,
                        config.project.markup,
                        config.project.transport,
                        config.transportProcessor,
                        config.audioFocusControl,
                        config.fileProvider,
                    )
                )
            }
        )
    }
}
