/*
 * Keeps the audio engine's tempo in step with the project's tempo setting, holding the project
 * weakly so every call does nothing once it is gone. setEnabled and setTempo write the setting,
 * then push it; the monitor pushes again when the optional override turns false. While the
 * override is true nothing is pushed, and close stops the monitor.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.interfaces.TempoAudioEngine
import app.tallelor.kit.resources.models.Project
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TempoFeature(
    scope: CoroutineScope,
    private val loopTrainerOverride: StateFlow<Boolean>?,
    private val tempoAudioEngine: TempoAudioEngine,
    private val project: WeakReference<Project>
): Feature() {
    // Re-applies the project's tempo once the loop trainer stops overriding it
    val loopTrainerMonitor = loopTrainerOverride?.onEach {
        if (!it) sendTempoToAudioEngine()
    }?.launchIn(scope)

    internal suspend fun setEnabled(isEnabled: Boolean) = project.get()?.let {
        it.settings.soundSettings.tempoSetting.enabled = isEnabled
        sendTempoToAudioEngine()
    }
    internal suspend fun setTempo(value: Long) = project.get()?.let {
        it.settings.soundSettings.tempoSetting.value = value
        sendTempoToAudioEngine()
    }

    private suspend fun sendTempoToAudioEngine() = project.get()?.let send@{ project ->
        loopTrainerOverride?.value?.let {
            // Leaves the whole send lambda, so the engine keeps whatever tempo the loop trainer
            // set.
            if (it) return@send
        }
        // A disabled setting still sends a tempo, the default one, rather than leaving the engine
        // unchanged.
        if (project.settings.soundSettings.tempoSetting.enabled) {
            tempoAudioEngine.setTempo(project.settings.soundSettings.tempoSetting.value.toLong())
        } else {
            tempoAudioEngine.setTempo(project.settings.soundSettings.tempoSetting.defaultValue.toLong())
        }
    }

    override fun close() {
        super.close()
        loopTrainerMonitor?.cancel()
    }
}
