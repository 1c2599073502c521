/*
 * Lets data-binding layouts set a RecyclerView's adapter from a BindableListAdapter expression
 * through the android:adapter attribute.
 */
@file:JvmName("AndroidLibraryDialogKt")

package app.tallelor.fragments

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.ui.adapters.BindableListAdapter

@BindingAdapter("android:adapter")
fun setBindableListAdapter(view: RecyclerView, adapter: BindableListAdapter<*, *>) {
    view.adapter = adapter
}
