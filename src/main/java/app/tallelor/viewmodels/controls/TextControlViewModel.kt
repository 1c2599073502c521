/*
 * Adds a bindable label and title to the enabled-state control. Title shows "Default Title" until
 * titleObservable emits.
 */
package app.tallelor.viewmodels.controls

import androidx.databinding.Bindable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

@SuppressWarnings("WeakerAccess")
class TextControlViewModel( private val defaultLabel: Int,
                            titleObservable: Observable<String>) : ControlViewModel() {

    companion object {
        fun createTextControlViewModel(defaultLabel: Int,
                                       titleObservable: Observable<String>): TextControlViewModel = TextControlViewModel(defaultLabel, titleObservable)
    }

    var titleObserverDisposable: Disposable? = null

    init {
        // Subscribed in init and not disposed by onPause, so it keeps updating title after pause
        // until titleObserverDisposable is disposed.
        titleObserverDisposable = titleObservable.subscribe { title -> this.title = title }
    }

    @get:Bindable
    var label: Int by bindable(default = defaultLabel)

    @get:Bindable
    var title: String by bindable(default = "Default Title")
}
