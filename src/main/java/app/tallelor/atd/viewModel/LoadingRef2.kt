/*
 * Delegates a mutable property reference to the view model's loading flag, so reads and writes
 * reach it.
 */
package app.tallelor.atd.viewModel

import kotlin.reflect.KMutableProperty0

internal class LoadingRef2(private val receiver: ATDStatusViewModel) : KMutableProperty0<Boolean> by receiver::loading
