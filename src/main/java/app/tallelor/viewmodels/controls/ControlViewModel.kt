/*
 * Copies the values of a Boolean Observable into the bindable isEnabled, which starts false. The
 * subscription is replaced whenever a new observable is assigned, disposed on pause and recreated
 * on resume.
 */
package app.tallelor.viewmodels.controls

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import app.tallelor.ui.databinding.BindableViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

@SuppressWarnings("WeakerAccess")
open class ControlViewModel : BindableViewModel<BindableViewModel.Config>() {

    private var enabledDisposable: Disposable? = null

    var isEnabledStateObservable: Observable<Boolean>? = null
        set(value) {
            // The setter subscribes at once, even if the model has not been resumed.
            field = value
            subscribeToIsEnabledState()
        }

    @get:Bindable
    var isEnabled: Boolean by bindable(default = false)


    private fun subscribeToIsEnabledState() {
        // Disposing the previous subscription first means only one observable drives isEnabled;
        // assigning null leaves no subscription.
        this.enabledDisposable?.dispose()
        this.enabledDisposable = null
        isEnabledStateObservable?.let { isEnabledStateObservable ->
            this.enabledDisposable = isEnabledStateObservable.subscribe { isEnabled ->
                this.isEnabled = isEnabled
            }
        }
    }

    //MARK: Binding lifecycle
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        subscribeToIsEnabledState()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        enabledDisposable?.dispose()
        enabledDisposable = null
    }
}
