/*
 * Builds full-screen, untitled dialog fragments whose content comes from a subclass's createView
 * and whose window slides in from the left or right, chosen by the gravity passed in.
 * onCreateDialog sets up the window with no dim and the control background colour, made partly
 * transparent through DIALOG_ALPHA when isTranslucent is set, and sends back-key releases to
 * onBackButtonPressed. onCreateView then puts the subclass view into that dialog. uiScope runs
 * coroutines on the main thread under uiSupervisor.
 */
package app.tallelor.ui.controls

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class TallelorDialog(
    private val isTranslucent: Boolean = false,
    private val gravity: Int
) : SnackableDialogFragment() {
    /**
     * Cancelling this job cancels every coroutine launched in uiScope.
     */
    val uiSupervisor = Job()
    val uiScope = CoroutineScope(Dispatchers.Main + uiSupervisor)


    abstract fun createView(layoutInflater: LayoutInflater): View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The subclass view is set directly as the dialog content rather than returned, and the
        // layout is set to full screen again after the content is set.
        dialog!!.setContentView(createView(LayoutInflater.from(requireContext())))
        dialog!!.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
        return view
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0f)
        val transparentBackground = if (isTranslucent) {
            val original = resources.getColor(R.color.controlBackground, null)
            Color.argb(
                DIALOG_ALPHA,
                Color.red(original),
                Color.green(original),
                Color.blue(original)
            )
        } else resources.getColor(R.color.controlBackground, null)
        dialog.window?.setBackgroundDrawable(ColorDrawable(transparentBackground))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog.window?.attributes?.let {
            // Any gravity other than Gravity.LEFT, including Gravity.START, picks the right-hand
            // animation.
            it.windowAnimations = if (gravity == Gravity.LEFT) {
                R.style.TallelorDialog_Left
            } else {
                R.style.TallelorDialog_Right
            }
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            // Handle back only when the key is released
            if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            // Returning false on key-down lets the dialog's own back handling start, and on
            // release the result of onBackButtonPressed decides whether the event is consumed.
            if (event.action != KeyEvent.ACTION_UP) {
                return@setOnKeyListener false
            }
            onBackButtonPressed()
        }
        return dialog
    }

    /**
     * Returning true consumes the back release; false leaves it to the dialog's default handling.
     */
    protected open fun onBackButtonPressed() = false

    companion object {
        /**
         * Read once from a float dimen fraction, for example 0.8 * 255 = 204.
         */
        val DIALOG_ALPHA by lazy {
            val value = TypedValue()
            TallelorUiComponent.resources.getValue(R.dimen.dialog_transparency, value, true)
            (value.float * 255).toInt()
        }
    }
}
