/*
 * Forwards every read and write of this property to the wrapped back-press callback's enabled
 * flag, storing nothing itself.
 */
package app.tallelor.fragments

import androidx.activity.OnBackPressedCallback

/** Bound mutable reference to [OnBackPressedCallback.isEnabled]. */
private class SetupBindings3(private val receiver: OnBackPressedCallback) {
    var isEnabled: Boolean
        get() = receiver.isEnabled
        set(value) {
            receiver.isEnabled = value
        }
}
