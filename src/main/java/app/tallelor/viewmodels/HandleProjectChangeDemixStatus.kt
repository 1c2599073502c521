/*
 * Wraps PlayerViewModel.subscribeDemixStatus as a two-argument suspend function reference bound to
 * one view model, so a StateFlow of demix transactions can be passed where a suspending callback
 * is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tallelor.viewmodels

import app.tallelor.kit.atd.ATDTransactionExpandedWrapper
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.flow.StateFlow

internal class HandleProjectChangeDemixStatus(receiver: Any?) : AdaptedFunctionReference(
        2,
        receiver,
        PlayerViewModel::class.java,
        "subscribeDemixStatus",
        "subscribeDemixStatus(Lkotlinx/coroutines/flow/StateFlow;)V",
        4,
    ),
    Function2<StateFlow<ATDTransactionExpandedWrapper?>?, Continuation<Unit?>?, Any?>, SuspendFunction {
    /**
     * The continuation is ignored, and the call runs to completion without suspending; returning
     * Unit instead of a suspension marker tells the caller the call has finished.
     */
    override fun invoke(transactionFlow: StateFlow<ATDTransactionExpandedWrapper?>?, continuation: Continuation<Unit?>?): Any? {
        (receiver as PlayerViewModel).subscribeDemixStatus(transactionFlow)
        return Unit
    }
}
