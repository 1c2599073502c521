/*
 * Two-way data binding for the checked attribute of ToggleImageButton.
 */
@file:JvmName("ToggleImageButtonKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

@InverseBindingAdapter(attribute = "checked")
fun ToggleImageButton.getChecked(): Boolean = isChecked

@BindingAdapter(
    requireAll = false,
    value = ["checked", "checkedAttrChanged"]
)
/**
 * With requireAll false, either attribute may be absent; a null value leaves the state as it is,
 * and a null listener keeps the one already set.
 */
fun ToggleImageButton.checkedBinding(
    value: Boolean?,
    inverseBindingListener: InverseBindingListener?
) {
    value?.let {
        isChecked = it
    }

    if (null != inverseBindingListener) {
        checkedChangeListener = inverseBindingListener
    }
}
