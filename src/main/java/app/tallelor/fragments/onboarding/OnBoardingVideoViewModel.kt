/*
 * Backs one onboarding video page. initialize stores the callback and resolves the title and
 * subtitle strings, and playAction and launchYoutube forward to that callback. Between onResume
 * and onPause it subscribes to the connectivity stream through disposeBag. Each emission updates
 * hasInternet and notifies the two visibility properties, which are always opposite. initialize
 * must run before either action fires, because videoInterface is lateinit.
 */
package app.tallelor.fragments.onboarding

import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class OnBoardingVideoViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    interface OnBoardingVideoInterface {
        fun showFullScreenVideo()
        fun playYoutube()
    }

    private lateinit var videoInterface : OnBoardingVideoInterface

    private val disposeBag = SafeCompositeDisposable()
    /**
     * Starts true, so the internet views show and the no-internet view stays hidden until the
     * first emission says otherwise.
     */
    private var hasInternet: Boolean = true

    var title: String
        @Bindable get() = getValue(::title, "")
        set(value) = setValue(::title, value)

    var subTitle: String
        @Bindable get() = getValue(::subTitle, "")
        set(value) = setValue(::subTitle, value)

    val noInternetVisibility
        @Bindable get() = if (!hasInternet) View.VISIBLE else View.GONE

    val internetVisibility
        @Bindable get() = if (hasInternet) View.VISIBLE else View.GONE

    fun initialize(videoInterface: OnBoardingVideoInterface, model: OnBoardingVideoFragment.OnBoardingVideoModel): OnBoardingVideoViewModel {
        this.videoInterface = videoInterface

        this.title = MainComponent.component.getString(model.titleStringId)
        this.subTitle = MainComponent.component.getString(model.subTitleStringId)

        return this
    }

    val playAction = {
        videoInterface.showFullScreenVideo()
    }

    val launchYoutube = {
        videoInterface.playYoutube()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        setupNoInternetBinding()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing the bag drops the subscription made in onResume, so each resume starts from one
        // fresh subscription instead of stacking them.
        disposeBag.clear()
    }

    private fun setupNoInternetBinding() {
        MainComponent.component.networkStateProvider
            .hasInternetConnectivity
            .subscribeUsing(disposeBag) {
                hasInternet = it
                // Both getters read hasInternet, so both must be notified. For example, an
                // emission of false makes noInternetVisibility VISIBLE and internetVisibility
                // GONE.
                notifyPropertiesChanged(::noInternetVisibility)
                notifyPropertiesChanged(::internetVisibility)
            }
    }
}
