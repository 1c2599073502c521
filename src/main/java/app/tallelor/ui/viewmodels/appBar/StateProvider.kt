/*
 * Bundles a StateFlow with two functions that convert between a state value and an integer
 * ordinal. The create function wraps the three arguments in an anonymous implementation.
 */
package app.tallelor.ui.viewmodels.appBar

import kotlinx.coroutines.flow.StateFlow

interface StateProvider<S> {
    val stateFlow: StateFlow<S>

    val transformToOrdinal: (S) -> Int

    val transformToState: (Int) -> S

    companion object {
        fun <S> create(
            stateFlow: StateFlow<S>,
            transformToOrdinal: (S) -> Int,
            transformToState: (Int) -> S
        ): StateProvider<S> {
            // Each getter returns the captured argument, so every read gives back the same flow
            // and functions that were passed in.
            return object : StateProvider<S> {
                override val stateFlow: StateFlow<S>
                    get() = stateFlow
                override val transformToOrdinal: (S) -> Int
                    get() = transformToOrdinal
                override val transformToState: (Int) -> S
                    get() = transformToState

            }
        }
    }
}
