/*
 * Drives the onboarding pager controls. The next, previous and skip lambdas forward to the
 * PagerInterface, and the pager reports its position back through updatePosition, which notifies
 * all four bindable properties. Their getters derive the back button's visibility, the progress
 * value, and the button's image and colour from currentPage, numberOfPages and isFinalSlide.
 * initialize must run before binding reads them, because pagerInterface is lateinit.
 */
package app.tallelor.fragments.onboarding

import android.view.View
import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel

class OnBoardingViewModel: BindableViewModel<BindableViewModel.Config>() {

    interface PagerInterface {
        fun onNextPage()
        fun onPreviousPage()
        fun onSkipPages()
        fun isFinalSlide(): Boolean
    }

    private lateinit var pagerInterface: PagerInterface

    private var currentPage = 0
    private var numberOfPages: Int = 0

    val previousButtonVisibility
        /**
         * INVISIBLE rather than GONE keeps the button's space on the first page, so the layout
         * does not shift when it appears.
         */
        @Bindable get() = if (currentPage == 0) View.INVISIBLE else View.VISIBLE

    val progressPercent
        /**
         * Progress is a one-based fraction. With 4 pages, position 0 gives 0.25 and position 3
         * gives 1.0.
         */
        @Bindable get() =  (currentPage + 1).toFloat() / (numberOfPages)

    val progressButtonImageResource
        /**
         * This reads isFinalSlide at the moment it is notified, so the pager must already reflect
         * the new position when it calls updatePosition.
         */
        @Bindable get() = if (pagerInterface.isFinalSlide()) R.drawable.ic_checkmark else R.drawable.ic_play

    val progressButtonColorResource
        @Bindable get() = if (pagerInterface.isFinalSlide()) R.color.systemGreenColor else R.color.systemOrangeColor

    fun initialize(pagerInterface: PagerInterface, numberOfPages: Int): OnBoardingViewModel {
        this.pagerInterface = pagerInterface
        this.numberOfPages = numberOfPages
        return this
    }

    val nextAction: () -> Unit = {
        pagerInterface.onNextPage()
    }

    val previousAction: () -> Unit = {
        pagerInterface.onPreviousPage()
    }

    val skipAction: () -> Unit = {
        pagerInterface.onSkipPages()
    }

    fun updatePosition(position: Int) {
        currentPage = position
        notifyPropertyChanged(BR.progressPercent)
        notifyPropertyChanged(BR.previousButtonVisibility)
        notifyPropertyChanged(BR.progressButtonImageResource)
        notifyPropertyChanged(BR.progressButtonColorResource)
    }
}
