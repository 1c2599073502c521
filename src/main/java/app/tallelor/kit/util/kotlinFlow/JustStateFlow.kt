package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns a [StateFlow] holding [value].
 */
fun <T> stateFlowOf(value: T): StateFlow<T> = MutableStateFlow(value)
