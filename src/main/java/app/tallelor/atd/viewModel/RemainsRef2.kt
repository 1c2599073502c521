/*
 * Delegates a mutable property reference to the view model's nullable remains string, so reads and
 * writes reach it.
 */
package app.tallelor.atd.viewModel

import kotlin.reflect.KMutableProperty0

internal class RemainsRef2(private val receiver: ATDStatusViewModel) : KMutableProperty0<String?> by receiver::remains
