/*
 * Removes a registered callback from an observable held by weak reference; disposing takes effect
 * at most once.
 */
package app.tallelor.ui.utils

import androidx.databinding.Observable

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class ObserverDisposable(
        private var observable: WeakReference<Observable>?,
        private val observer: Observable.OnPropertyChangedCallback): Disposable {

    override fun isDisposed(): Boolean {
        // Also reports disposed once the observable has been collected, and then dispose does
        // nothing.
        return observable?.get() == null
    }

    override fun dispose() {
        synchronized(this) {
            if (!isDisposed) {
                observable?.get()?.removeOnPropertyChangedCallback(observer)
                observable = null
            }
        }
    }
}
