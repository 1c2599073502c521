/*
 * Holds the message text and drawable id for one slideshow page as bindable properties, filled
 * from a slideshow model by initialize.
 */
package app.tallelor.fragments.onboarding

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class OnBoardingSlideShowViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    @get:Bindable
    var message by bindable("")

    @get:Bindable
    var drawableSlideShowId by bindable(0)

    fun initialize(model: OnBoardingDialogFragment.FragmentSlidePagerAdapter.OnBoardingSlideShowModel) {
        // The model carries a string resource id, which is resolved to text here; until initialize
        // runs, the properties stay empty and 0.
        message = MainComponent.component.getString(model.messageStringId)
        drawableSlideShowId = model.slideshowDrawableId
    }
}
