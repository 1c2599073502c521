/*
 * Supplies a navigator page titled "Empty Root" whose content is a single EmptyView added to the
 * given container.
 */
package app.tallelor.fragments

import android.widget.FrameLayout

import app.tallelor.ui.controls.PushPopNavigator

class EmptyPage : PushPopNavigator.Page() {
    override val title = "Empty Root"

    override fun appendContent(contentContainer: FrameLayout) {
        contentContainer.addView(EmptyView(contentContainer.context, null))
    }
}
