/*
 * Keeps the pitch audio engine in step with the tune and transpose sound settings, and lets a loop
 * trainer take over the pitch. Each setter changes the settings, pushes the combined pitch to the
 * engine, and then saves resources through postSave. While the override flow is true,
 * setEnginePitch leaves the engine alone, so the value from setPitchOverride stays in place. Each
 * new override value re-applies the pitch from the settings, and close cancels that monitoring
 * job.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.interfaces.PitchAudioEngine
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.resources.MutableResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PitchFeature(
    scope: CoroutineScope,
    private val loopTrainerOverride: StateFlow<Boolean>?,
    resourceProvider: MutableResourceProvider,
    private val pitchAudioEngine: PitchAudioEngine,
    private val soundSettings: SoundSettings,
    private val tuneParameter: StateFlow<Long>
) : MutableFeature(resourceProvider) {

    /**
     * Null when no override flow is given; otherwise it runs in scope until close.
     */
    private val loopTrainerMonitor: Job? = loopTrainerOverride?.onEach {
        setEnginePitch()
    }?.launchIn(scope)

    /**
     * Setting a value also turns its setting on, so the new value takes effect.
     */
    suspend fun setTune(tune: Long) = postSave {
        if (!soundSettings.tuneSetting.enabled)
            soundSettings.tuneSetting.enabled = true
        soundSettings.tuneSetting.value = tune
        setEnginePitch()
    }

    suspend fun setTuneEnabled(enabled: Boolean) = postSave {
        soundSettings.tuneSetting.enabled = enabled
        setEnginePitch()
    }

    suspend fun setTranspose(transpose: Long) = postSave {
        if (!soundSettings.transposeSetting.enabled)
            soundSettings.transposeSetting.enabled = true
        soundSettings.transposeSetting.value = transpose
        setEnginePitch()
    }

    suspend fun setTransposeEnabled(enabled: Boolean) = postSave {
        soundSettings.transposeSetting.enabled = enabled
        setEnginePitch()
    }

    /**
     * The loop trainer's pitch goes to the engine only; the saved settings are left alone.
     */
    fun setPitchOverride(pitch: Long) = pitchAudioEngine.setPitch(pitch)

    private fun setEnginePitch() {
        if (loopTrainerOverride?.value == true)
            return
        // When tuning is enabled, the live tuneParameter value is used rather than the saved
        // tuneSetting value.
        val tune = if (soundSettings.tuneSetting.enabled)
            tuneParameter.value
        else
            soundSettings.tuneSetting.defaultValue
        // Transpose is converted to cents before it is added to tune; for example, transpose 2
        // with tune 10 gives 2 * CENTS_PER_SEMI_TONE + 10.
        val transpose = (if (soundSettings.transposeSetting.enabled)
            soundSettings.transposeSetting.value
        else soundSettings.transposeSetting.defaultValue) * Settings.CENTS_PER_SEMI_TONE
        if (loopTrainerOverride?.value != true)
            pitchAudioEngine.setPitch(transpose + tune)
    }

    override fun close() {
        super.close()
        loopTrainerMonitor?.cancel()
    }
}
