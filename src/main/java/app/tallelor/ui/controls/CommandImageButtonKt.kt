/*
 * Lets layouts bind android:onLongClick on a CommandImageButton, where the lambda's Boolean
 * signals consumption.
 */
@file:JvmName("CommandImageButtonKt")

package app.tallelor.ui.controls

import androidx.databinding.BindingAdapter

@BindingAdapter("android:onLongClick")
fun onLongClickCommandImageButton(view: CommandImageButton, action: () -> Boolean) {
    view.setOnLongClickListener { action() }
}
