/*
 * Shows a help bottom sheet, built from a data-binding layout, over the current activity and
 * closes it when the sheet is swiped hidden. showHelp inflates the layout, binds the view model,
 * opens the dialog and remembers it in dialog; the shared bottomSheetCallback dismisses that
 * remembered dialog and clears the field once the sheet reaches STATE_HIDDEN.
 */
package app.tallelor.viewmodels.racks

import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.databinding.BindableViewModel

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HelpModalController {
    private var dialog: BottomSheetDialog? = null

    fun showHelp(
        @LayoutRes modalLayoutResId: Int,
        viewModelVal: BindableViewModel<*>,
        startExpanded: Boolean = false
    ): ViewDataBinding? {
        // Returns null and shows nothing when no activity is current. Otherwise the binding is the
        // one generated for modalLayoutResId.
        return MainComponent.manager.currentActivity.value?.let { currentActivity: AppCompatActivity ->
            val modalLayout = DataBindingUtil.inflate<ViewDataBinding>(
                currentActivity.layoutInflater,
                modalLayoutResId,
                null,
                false
            )

            val dialog = BottomSheetDialog(currentActivity, R.style.Tallelor_Dialog_Help).apply {
                setContentView(modalLayout.root)
            }

            // Must follow setContentView: the layout was inflated without a parent, so root.parent
            // only exists for the cast and the behavior lookup once the root sits inside the
            // dialog.
            BottomSheetBehavior.from<View>(modalLayout.root.parent as View).apply {
                setBottomSheetCallback(bottomSheetCallback)
            }

            // data binding variable id of the view model
            modalLayout.setVariable(293, viewModelVal)

            // When false, the sheet keeps whatever initial state the dialog's behavior starts
            // with.
            if (startExpanded) {
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            dialog.show()

            // Only the latest dialog is kept, and it is the one the callback dismisses.
            this.dialog = dialog
            modalLayout
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // intentionally left empty
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dialog?.dismiss()
                dialog = null
            }
        }
    }
}
