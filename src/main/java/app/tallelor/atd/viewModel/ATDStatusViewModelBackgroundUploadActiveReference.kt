/*
 * Exposes the view model's backgroundUploadActive flag as a read-only property reference bound to
 * one instance.
 */
package app.tallelor.atd.viewModel

import kotlin.jvm.internal.PropertyReference0Impl

private class ATDStatusViewModelBackgroundUploadActiveReference(
    receiver: Any?,
) : PropertyReference0Impl(
    receiver,
    ATDStatusViewModel::class.java,
    "backgroundUploadActive",
    "getBackgroundUploadActive()Z",
    0,
) {
    override fun get(): Any? {
        // Reads the flag live on each call; a receiver that is not an ATDStatusViewModel throws
        // ClassCastException here.
        return (this.receiver as ATDStatusViewModel).backgroundUploadActive
    }
}
