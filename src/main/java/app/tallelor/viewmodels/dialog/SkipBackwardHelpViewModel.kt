/*
 * Backs a dialog for the skip-backward settings: a bindable force-playback flag and a slider for
 * the skip-backward amount, both stored in the shared transport settings. Slider steps and toggles
 * write the amount back to the settings. Subscriptions held only between onResume and onPause
 * carry outside settings changes into the slider and the bound flag.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.model.settings.TransportSettings
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.sliders.SimpleSliderCommandViewModel

class SkipBackwardHelpViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    /**
     * Has no backing field, so every read goes to the transport settings and binding always sees
     * the stored value.
     */
    @get:Bindable
    var forcePlayback: Boolean
        get() = MainComponent.tallelorKit.settings.transportSettings.forcePlayOnSkip
        set(value) {
            MainComponent.tallelorKit.settings.transportSettings.forcePlayOnSkip = value
            notifyPropertyChanged(this::forcePlayback)
        }

    /**
     * Called after each slider step or toggle, so the setting follows the slider immediately.
     */
    private fun updateSpeed(value: Float){
        MainComponent.tallelorKit.settings.transportSettings.skipBackwardAmount = value
    }

    val sliderViewModel = object : SimpleSliderCommandViewModel(
        1.0f,
        1.0f,
        10.0f,
        MainComponent.tallelorKit.settings.transportSettings.skipBackwardAmount
    ){

        // Value swapped in when the slider is toggled
        private var previous = DEFAULT

        override fun updateProgress() {
            super.updateProgress()
            // The label is rebuilt from the seconds string resource whenever progress is updated,
            // so it follows the current value.
            label = MainComponent.component.getString(R.string.unit_seconds, value)
        }

        override fun onIncrement(): Boolean {
            val result = super.onIncrement()
            updateSpeed(value)
            return result
        }

        override fun onDecrement(): Boolean {
            val result = super.onDecrement()
            updateSpeed(value)
            return result
        }

        override fun handleChange() {
            super.handleChange()
            // The slider counts as active only when the amount differs from 5; for example, 5.0
            // gives false and 6.0 gives true.
            active = value != DEFAULT
        }

        // Swaps the value with the stored one. With value 8 and previous 5, the value becomes 5
        // (inactive) and previous becomes 8, so the next toggle restores 8.
        override fun toggleEnabled() {
            val current = value
            value = previous
            previous = current
            handleChange()
            updateSpeed(value)
        }
    }

    private val disposeBag = SafeCompositeDisposable()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clearing first keeps a repeated resume from stacking duplicate subscriptions.
        disposeBag.clear()
        MainComponent.tallelorKit.settings.transportSettings.run {
            this.subscribe(TransportSettings::skipBackwardAmount, disposeBag) {
                sliderViewModel.value = it
            }
            this.subscribe(TransportSettings::forcePlayOnSkip, disposeBag) {
                notifyPropertyChanged(this@SkipBackwardHelpViewModel::forcePlayback)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Dropping the subscriptions here means settings changes made while paused reach the
        // slider only after the next resume.
        disposeBag.clear()
    }

    companion object {
        private const val DEFAULT = 5.0f
    }
}
