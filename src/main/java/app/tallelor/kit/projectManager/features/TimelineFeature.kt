/*
 * Gathers what a timeline feature needs: the project's duration, the system tempo, the project's
 * mark-set ids and the system's measure ids, along with the resource provider. The companion's
 * create reads each of these from a project and the system parameters and passes them in the order
 * the constructor takes them. Three disposable holders track subscriptions: one for the mark-set
 * list, one bag for mark sets and one for marks.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.TimeSignature
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.parameter.MutableParameter
import app.tallelor.kit.model.parameter.Parameter
import app.tallelor.kit.model.settings.SystemParameters
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable

import io.reactivex.disposables.Disposable

class TimelineFeature(
    private val resourceProvider: MutableResourceProvider,
    private val durationParameter: Parameter<Time>,
    private val bpmParameter: Parameter<Int>,
    markSetsParameter: MutableParameter<List<URID>>,
    private val measuresParameter: MutableParameter<List<URID>>
): Feature() {

    companion object {
        /**
         * Duration and bpm come in read-only, while mark sets and measures are wrapped as mutable
         * parameters over the project markup and the system settings.
         */
        fun create(
            systemParameters: SystemParameters,
            resourceProvider: MutableResourceProvider,
            project: Project
        ): TimelineFeature {
            return TimelineFeature(
                resourceProvider,
                project.transport.makeParameter(Transport::duration),
                systemParameters.bpmParameter,
                project.markup.makeMutableParameter(Markup::markSets),
                systemParameters.makeMutableParameter(SystemParameters::measures)
            )
        }

        /**
         * Divides bpm by the time signature's upper value and reads the quotient as seconds, so
         * 120 bpm over an upper value of 4 gives 30 seconds.
         */
        private fun getMeasureInterval(bpm: Int, timeSignature: TimeSignature): Time {
            return Time.fromSeconds(bpm.toDouble() / timeSignature.upperValue)
        }

        private fun generateMeasureName(time: Time, timeSignature: TimeSignature): String {
            return "Some calculated name"
        }
    }

    private var markSetListDisposable: Disposable by SafeDisposable()
    private val markSetsDisposeBag = SafeCompositeDisposable()
    private val marksDisposeBag = SafeCompositeDisposable()
}
