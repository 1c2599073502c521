/*
 * Turns a project's sound settings into live values for playback: tempo, tune and transpose each
 * become a StateFlow that holds the setting's value while it is enabled and a default otherwise,
 * and tune and transpose combine into a pitch in cents. The class is its own coroutine scope, so
 * the eager flows are collected in coroutineContext from construction on. Changes to the measures
 * are broadcast through RxObject's notify, and the lead-in comes from the transport, capped at its
 * duration.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.Transport
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.kotlinFlow.combinePair
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext

class SystemParameters(
        private val project: Project,
        val soundSettings: SoundSettings? = null,
        override val coroutineContext: CoroutineContext = Dispatchers.Default,
) : RxObject(), CoroutineScope {
    /**
     * Falls back to Settings.TEMPO_DEFAULT while the tempo setting is disabled.
     */
    val tempoParameter: StateFlow<Long>
    val tuneParameter: StateFlow<Long>
    val transposeParameter: StateFlow<Long>
    val calculatedPitch: Flow<Long>

    val bpmFlow: StateFlow<Int>

    var measures: List<URID> = emptyList()
        /**
         * Only code in this module can replace the list, and each assignment notifies observers,
         * even if the list is equal to the old one.
         */
        internal set(value) {
            field = value
            notify(SystemParameters::measures)
        }
    var activeMarks: Observable<List<URID>>? = null
        private set
    val leadInObservable: Observable<Time>

    private val projectSoundSettings get() = project.settings.soundSettings

    /**
     * Each stateIn seed repeats the map's rule on the current setting, so .value is correct before
     * the first emission is collected.
     */
    init {
        combinePair(
                projectSoundSettings.tempoSetting.flowableForProperty(Setting<Long>::value),
                projectSoundSettings.tempoSetting.flowableForProperty(Setting<Long>::enabled))
                .map { (value, enabled) -> if (enabled) value.toLong() else Settings.TEMPO_DEFAULT }
                .stateIn(
                        this,
                        SharingStarted.Eagerly,
                        if (projectSoundSettings.tempoSetting.enabled) { projectSoundSettings.tempoSetting.value.toLong() } else Settings.TEMPO_DEFAULT)
                .let { tempoParameter = it }

        // Tune and transpose read as 0 while disabled, so they do not shift the pitch.
        combinePair(
                projectSoundSettings.tuneSetting.flowableForProperty(Setting<Long>::value),
                projectSoundSettings.tuneSetting.flowableForProperty(Setting<Long>::enabled))
                .map { (value, enabled) -> if (enabled) value.toLong() else 0L}
                .stateIn(
                        this,
                        SharingStarted.Eagerly,
                        if (projectSoundSettings.tuneSetting.enabled) { projectSoundSettings.tuneSetting.value.toLong() } else 0)
                .let { tuneParameter = it }

        combinePair(
                projectSoundSettings.transposeSetting.flowableForProperty(Setting<Long>::value),
                projectSoundSettings.transposeSetting.flowableForProperty(Setting<Long>::enabled))
                .map { (value, enabled) -> if (enabled) value.toLong() else 0L}
                .stateIn(
                        this,
                        SharingStarted.Eagerly,
                        if (projectSoundSettings.transposeSetting.enabled) { projectSoundSettings.transposeSetting.value.toLong() } else 0)
                .let { transposeParameter = it }

        // For example, with tune 10 and transpose 2 the result is 10 + 2 × CENTS_PER_SEMI_TONE.
        // This is a plain Flow, so it holds no value of its own.
        calculatedPitch = combinePair(tuneParameter, transposeParameter)
                .map { (tune, transpose) -> tune + (transpose * Settings.CENTS_PER_SEMI_TONE) }

        // Unlike the other parameters, this uses the bpm value directly and does not check an
        // enabled flag.
        bpmFlow = projectSoundSettings.bpm.flowableForProperty(Setting<Int>::value)

        // The lead-in is capped at the duration: with duration 4 and lead-in 6, the result is 4.
        // distinctUntilChanged drops repeats, for example when only the duration changes while it
        // stays above the lead-in.
        leadInObservable = Observables.combineLatest(
                project.transport.observableForProperty(Transport::duration),
                project.transport.observableForProperty(Transport::leadIn)
        ).map { (duration, leadIn) ->
            if (leadIn < duration) leadIn else duration
        }.distinctUntilChanged()
    }
}
