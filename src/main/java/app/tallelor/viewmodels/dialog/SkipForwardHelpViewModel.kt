/*
 * Backs a dialog for the skip-forward settings: a bindable force-playback flag and a slider for
 * the skip-forward amount, both kept in the shared transport settings. Slider steps and toggles
 * write the amount straight back to the settings. Subscriptions held only between onResume and
 * onPause push outside settings changes into the slider and the bound flag.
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

class SkipForwardHelpViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class) {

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
        MainComponent.tallelorKit.settings.transportSettings.skipForwardAmount = value
    }

    val sliderViewModel = object : SimpleSliderCommandViewModel(
        1.0f,
        1.0f,
        10.0f,
        MainComponent.tallelorKit.settings.transportSettings.skipForwardAmount
    ){
        // Value swapped in when the slider is toggled
        private var previous = 0.0f

        // Computes the active flag from the starting value first, then sets previous to 10, so the
        // first toggle moves the slider to 10.
        init{
            handleChange()
            this.previous = DEFAULT
        }

        override fun updateProgress() {
            super.updateProgress()
            // The label is rebuilt from the seconds string resource whenever progress is updated.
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

        // The slider counts as active only when the amount differs from 10; for example, 10.0
        // gives false and 4.0 gives true. This override does not call the superclass method.
        override fun handleChange() {
            active = value != DEFAULT
        }

        // Swaps the value with the stored one. With value 4 and previous 10, the value becomes 10
        // (inactive) and previous becomes 4, so the next toggle restores 4.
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
            this.subscribe(TransportSettings::skipForwardAmount, disposeBag) {
                // Writes outside changes to the skip-forward amount into the slider.
                sliderViewModel.value = it
            }
            this.subscribe(TransportSettings::forcePlayOnSkip, disposeBag) {
                notifyPropertyChanged(this@SkipForwardHelpViewModel::forcePlayback)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Dropping the subscriptions here means changes made while paused reach the slider only
        // after the next resume.
        disposeBag.clear()
    }

    companion object {
        private const val DEFAULT = 10.0f
    }
}
