/*
 * Data binding adapters for ResponsiveHorizontalScrollView: a two-way scrollPercent attribute plus
 * onScrollStarted and onScrollFinished listener attributes. Binding writes scrollPercent through
 * setScrollPercentListener. The change listener registered there makes binding read the value back
 * through getScrollPercent.
 */
@file:JvmName("ResponsiveHorizontalScrollViewKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

import app.tallelor.kit.util.HashCodeMapper

@InverseBindingAdapter(attribute = "scrollPercent")
fun ResponsiveHorizontalScrollView.getScrollPercent() = scrollPercentage

// Remembers view/listener pairs already registered so each inverse listener is added only once
private val ResponsiveHorizontalScrollView_setScrollPercentListener = HashCodeMapper<ResponsiveHorizontalScrollView>()

@BindingAdapter(requireAll = false, value = ["scrollPercent", "scrollPercentAttrChanged"])
fun ResponsiveHorizontalScrollView.setScrollPercentListener(scrollPercent: Double?, inverseBindingListener: InverseBindingListener?) {
    if (scrollPercent != null) {
        // Skipping an equal value avoids a scrollTo and relayout when binding writes back the
        // value it just read.
        if (scrollPercentage != scrollPercent) {
            scrollPercentage = scrollPercent
        }
    }
    if (inverseBindingListener != null) {
        // Binding may call this adapter on every pass with the same listener, and each new
        // registration would add another onChange call per scroll.
        if (this to inverseBindingListener !in ResponsiveHorizontalScrollView_setScrollPercentListener) {
            ResponsiveHorizontalScrollView_setScrollPercentListener += this to inverseBindingListener
            addScrollPercentageChangeListener(object: ResponsiveScrollAdapter.ScrollPercentageChangeListener {
                override fun onScrollPercentageChanged(percentage: Double) {
                    // The adapter only notifies for scrolls it counts as user-driven, so values
                    // that binding sets do not come back through here.
                    inverseBindingListener.onChange()
                }
            })
        }
    }
}

@BindingAdapter(requireAll = false, value = ["onScrollStarted"])
fun ResponsiveHorizontalScrollView.setOnScrollStartedListener(oldListener: ResponsiveScrollAdapter.ScrollingStartedListener?,
                                  newListener: ResponsiveScrollAdapter.ScrollingStartedListener?) {
    // Data binding passes the previously bound listener as oldListener, so removing it before
    // adding the new one leaves a single registration after rebinding.
    oldListener?.let {
        removeScrollingStartedListener(it)
    }
    newListener?.let {
        addScrollingStartedListener(it)
    }
}

@BindingAdapter(requireAll = false, value = ["onScrollFinished"])
fun ResponsiveHorizontalScrollView.setOnScrollFinishedListener(oldListener: ResponsiveScrollAdapter.ScrollingFinishedListener?,
                                   newListener: ResponsiveScrollAdapter.ScrollingFinishedListener?) {
    // The same old-then-new swap as for onScrollStarted.
    oldListener?.let {
        removeScrollingFinishedListener(it)
    }
    newListener?.let {
        addScrollingFinishedListener(it)
    }
}
