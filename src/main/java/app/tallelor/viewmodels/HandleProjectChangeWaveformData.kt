/*
 * Suspend lambda that pairs a possibly null Waveform with a Time to make a WaveformData; each
 * invoke makes a fresh instance tied to the caller's continuation, copies both arguments into it,
 * and runs invokeSuspend at once without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tallelor.viewmodels

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Waveform
import app.tallelor.ui.viewmodels.WaveformData
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

internal class HandleProjectChangeWaveformData(continuation: Continuation<*>?) :
    SuspendLambda(3, continuation as Continuation<Any?>?),
    Function3<Waveform?, Time, Continuation<WaveformData>, Any> {
    private var waveform: Waveform? = null
    /**
     * It is set only on the copy made in invoke, so invokeSuspend must run on that copy.
     */
    private lateinit var time: Time

    override fun invoke(p1: Waveform?, p2: Time, p3: Continuation<WaveformData>): Any {
         val waveformData = HandleProjectChangeWaveformData(p3).also {
            it.waveform = p1
            it.time = p2
        }
        return waveformData.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any = WaveformData(waveform, time)
}
