/*
 * Registers a property-changed callback that forwards to a lambda and returns a disposable for
 * removing it later.
 */
package app.tallelor.ui.utils

import androidx.databinding.Observable

import app.tallelor.kit.util.getWeakRef

import io.reactivex.annotations.CheckReturnValue

@CheckReturnValue
inline fun Observable.addOnPropertyChangedCallback(
        crossinline block: (Observable?, Int) -> Unit): ObserverDisposable {
    // The callback is registered before the disposable exists, and the disposable holds the
    // observable only weakly.
    return ObserverDisposable(
            this.getWeakRef(),
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    block.invoke(sender, propertyId)
                }
            }.also { addOnPropertyChangedCallback(it) }
    )
}
