/*
 * A radio-option menu for the waveform zoom level, measured in dips per second. Its items run from
 * 1024 down to 8 by halving, and 128 is selected by default. For each non-null project manager,
 * the selection is synced to the project's setting, and the current track duration is watched.
 * Zoom levels above 128 are disabled for long tracks. Choosing an option writes the value back
 * into the project settings.
 */
package app.tallelor.controls

import android.content.Context

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.adapters.RadioGroupItem

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WaveformZoomMenu(
    context: Context
) : OptionsMenu<Float>(
    context,
    R.string.player_waveform_zoom_menu_title
) {
    private var projectManagerMonitor by SafeJob()
    private var transportMonitor by SafeJob()

    init {
        val items = mutableListOf<RadioGroupItem<Float>>().apply {
            // The value is halved before each add while it is still above 8, so the list is 1024,
            // 512, 256, 128, 64, 32, 16 and 8. The default value 128 sits at index 3.
            var dipsPerSecond = 2048f
            while (dipsPerSecond > 8f) {
                dipsPerSecond /= 2f

                add(
                    RadioGroupItem(
                        value = dipsPerSecond,
                        enabled = true
                    )
                )
            }
        }

        var selectedIndex = items.indexOfFirst {
            it.value == 128f
        }

        buttonManager.setItems(items, selectedIndex, ProjectSettings.Companion::zoomString)

        refreshHeight()

        projectManagerMonitor = MainComponent.tallelorKit.projectManagerFlow.filterNotNull().onEach { projectManager ->
            buttonManager.setSelection(projectManager.project.settings.dipsPerSecond)

            // flatMapLatest follows only the duration flow of the most recent TransportFeature.
            transportMonitor = projectManager
                .featureFlow(TransportFeature::class)
                .filterNotNull()
                .flatMapLatest { it.durationFlow }
                .onEach { duration ->
                    buttonManager.items.forEach {
                        // Only the 256, 512 and 1024 options are affected. They stay enabled only
                        // when the duration is at most 30 minutes.
                        if (it.value > 128f) {
                            it.enabled = duration <= MAX_TRACK_LENGTH_FOR_ZOOM_IN
                        }
                    }

                    buttonManager.refreshEnabledStates()
                }
                .launchIn(MainScope())
        }.launchIn(MainScope())
    }

    override suspend fun onSelectionChange(selection: Float) {
        // This does nothing while no project manager or project is loaded.
        MainComponent.tallelorKit.projectManager?.project?.settings?.dipsPerSecond = selection
    }

    companion object {
        // 30 minutes, in microseconds
        private val MAX_TRACK_LENGTH_FOR_ZOOM_IN = Time(30 * 60_000_000L)
    }
}
