/*
 * Data-binding adapters give ATDRadioButton two-way binding of "checked"; JvmName fixes the Java
 * class name of these top-level functions.
 */
@file:JvmName("ATDRadioButtonKt")

package app.tallelor.atd.view

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

@InverseBindingAdapter(attribute = "checked")
fun ATDRadioButton.getChecked(): Boolean {
    return this.isChecked
}

/**
 * requireAll is false, so either attribute alone triggers this adapter. A null value leaves the
 * state unchanged.
 */
@BindingAdapter(value = ["checked", "checkedAttrChanged"], requireAll = false)
fun ATDRadioButton.checkedBinding(newChecked: Boolean?, inverseBinding: InverseBindingListener?) {
    if (newChecked != null) {
        this.isChecked = newChecked
    }
    if (inverseBinding != null) {
        // Each call replaces any listener set earlier through setOnCheckedChangeListener.
        this.setOnCheckedChangeListener { _, _ ->inverseBinding.onChange() }
    }
}
