/*
 * Data binding adapters for MultiStateImageButton: a two-way "state" binding, where the inverse
 * adapter reads state and the setter stores the listener that the state setter calls, plus an
 * android:onLongClick adapter that takes a Boolean lambda.
 */
@file:JvmName("MultiStateImageButtonKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

@InverseBindingAdapter(attribute = "state")
fun MultiStateImageButton.getCurrentState(): Int = this.state

@BindingAdapter(
    value = ["state", "stateAttrChanged"],
    requireAll = false
)
fun MultiStateImageButton.stateChangeBinding(
    newState: Int?,
    inverseBindingListener: InverseBindingListener?
) {
    newState?.let { this.state = it }
    inverseBindingListener?.let { this.stateChangeListener = it }
}

@BindingAdapter("android:onLongClick")
fun MultiStateImageButton.onLongClickMultiStateImageButton(action: () -> Boolean) =
    setOnLongClickListener { action() }
