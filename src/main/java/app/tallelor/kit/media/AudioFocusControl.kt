/*
 * Defines how audio focus is requested and abandoned and how the current focus is reported, both
 * as flags and as a State. Each transition is published through focusStateFlow as a StateChange
 * that pairs the previous state with the new one.
 */
package app.tallelor.kit.media

import kotlinx.coroutines.flow.StateFlow

/**
 * Controls audio focus and exposes the current focus state, both directly and as a flow of state changes.
 */
interface AudioFocusControl {

    val hasFocus : Boolean

    val lostFocus : Boolean
    val tempLostFocus: Boolean

    enum class State { UNDEFINED, LOST, TRANSIENT_LOSS, GAINED }

    val focusState : State

    data class StateChange(val prevState: State, val state: State) {
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is StateChange) return false
            if (this === other) return true
            if (this.state != (other).state) return false
            if (this.prevState != other.prevState) return false
            return true
        }

        fun equals(other: StateChange): Boolean {
            if (this === other) return true
            if (this.state != other.state) return false
            if (this.prevState != other.prevState) return false
            return true
        }

        /**
         * Compares only the new state and ignores prevState, so StateChange(LOST,
         * GAINED).equals(GAINED) is true.
         */
        fun equals(other: State): Boolean {
            if (this.state != other) return false
            return true
        }

        override fun hashCode(): Int {
            // Puts the prevState ordinal in the high bits and the state ordinal in the low 16
            // bits, e.g. LOST to GAINED gives (1 shl 16) or 3 = 65539.
            return ((prevState.ordinal shl 16) or (state.ordinal))
        }
    }

    val focusStateFlow: StateFlow<StateChange>

    fun requestFocus() : Boolean

    fun abandonFocus() : Boolean

}
