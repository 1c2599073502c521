/*
 * Routes android:onClick bindings to click listeners and accepts either a nullable Kotlin lambda
 * or an IAction; with a null lambda, a listener is still installed but does nothing on click.
 */
package app.tallelor.ui.databinding.adapters

import android.view.View

import androidx.databinding.BindingAdapter

import app.tallelor.ui.databinding.lambdas.IAction

@BindingAdapter("android:onClick")
fun actionToClickListener(view: View, action: (() -> Unit)?) {
	view.setOnClickListener { action?.invoke() }
}

@BindingAdapter("android:onClick")
fun actionToClickListener(view: View, action: IAction) {
	view.setOnClickListener { action.invoke() }
}
