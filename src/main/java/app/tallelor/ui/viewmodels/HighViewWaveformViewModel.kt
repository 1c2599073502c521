/*
 * Turns positions given as fractions of the track into absolute Times by scaling the config's
 * current duration, then hands them to the config's seek-lock callbacks; seek forwards the
 * fraction unchanged to seekTo.
 */
package app.tallelor.ui.viewmodels

import androidx.lifecycle.viewModelScope
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.abandon
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HighViewWaveformViewModel : ConfigurableLifecycleViewModel<HighViewWaveformViewModel.Config>(BR::class) {

    interface Config : BindableViewModel.Config {
        val seekTo: (Double) -> Unit
        val enableSeekLock: (Time) -> Unit
        val disableSeekLock: (Time) -> Unit
        val duration: StateFlow<Time?>
    }

    fun disableSeekLock(relativePosition: Double) {
        viewModelScope.launch {
            // Nothing is sent while duration is null; otherwise, for example, a duration of
            // 200000000 microseconds at 0.25 gives Time(50000000), with toLong dropping any
            // fractional part.
            config.duration.value?.let { duration ->
                config.disableSeekLock(Time((duration.microseconds * relativePosition).toLong()))
            }
        }.abandon()
    }

    fun enableSeekLock(relativePosition: Double) {
        viewModelScope.launch {
            config.duration.value?.let { duration ->
                config.enableSeekLock(Time((duration.microseconds * relativePosition).toLong()))
            }
        }.abandon()
    }

    fun seek(relativePosition: Double) {
        config.seekTo(relativePosition)
    }

    companion object {
        /**
         * Starts a fresh config builder for this view model.
         */
        fun builder() = GeneratedHighViewWaveformViewModelConfigBuilder()
    }
}
