/*
 * Exposes the view model's showDownloadButton flag as a readable and writable property reference
 * bound to one view model instance.
 */
package app.tallelor.atd.viewModel

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class ATDStatusViewModelShowDownloadButtonReference(
    receiver: Any?,
) : MutablePropertyReference0Impl(
    receiver,
    ATDStatusViewModel::class.java,
    "showDownloadButton",
    "getShowDownloadButton()Z",
    0,
) {
    override fun get(): Any? {
        return (this.receiver as ATDStatusViewModel).showDownloadButton
    }

    /**
     * The cast to Boolean throws on null or non-Boolean input before the property changes.
     */
    override fun set(value: Any?) {
        (this.receiver as ATDStatusViewModel).showDownloadButton = value as Boolean
    }
}
