package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.tallelor.kit.resources.models.Mark

/**
 * Data binding reads this when a registered listener reports a change.
 */
@InverseBindingAdapter(attribute = "overScrollMark")
fun MarkLayout.getScrollingMark(): Mark? {
    return this.currentOverScrollMark
}

@BindingAdapter("overScrollMark", "overScrollMarkAttrChanged", requireAll = false)
fun MarkLayout.setScrollingMark(mark: Mark?, listener: InverseBindingListener?) {
    // The incoming mark is not applied here. Each listener is registered only once.
    if (listener != null) {
        if (!currentOverScrollMarkListeners.contains(listener)) {
            currentOverScrollMarkListeners += listener
        }
    }
}
