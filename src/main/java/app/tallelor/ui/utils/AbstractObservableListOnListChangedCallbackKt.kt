/*
 * Wraps a lambda as an AbstractObservableListOnListChangedCallback whose onChanged override passes
 * the changed sender list to it.
 */
package app.tallelor.ui.utils

import androidx.databinding.ObservableList

inline fun <reified T> onAnyChange(crossinline block: (ObservableList<T>) -> Unit): AbstractObservableListOnListChangedCallback<T> {
    return object : AbstractObservableListOnListChangedCallback<T>(){
        override fun onChanged(sender: ObservableList<T>) {
            block(sender)
        }
    }
}
