/*
 * Builds a StateChange read as new.from(previous), e.g. GAINED.from(LOST).
 */
@file:JvmName("AudioFocusControlKt")

package app.tallelor.kit.media

    fun AudioFocusControl.State.from(previous: AudioFocusControl.State): AudioFocusControl.StateChange {
        return AudioFocusControl.StateChange(previous,this)
    }
