/*
 * An ImageButton that holds a checked state, flips it on each click and shows it through the
 * checked drawable state. setChecked is the single path for changes: it ignores repeats, refreshes
 * the drawables and then notifies checkedChangeListener, which the binding adapters set.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Checkable
import android.widget.ImageButton
import androidx.databinding.InverseBindingListener
import app.tallelor.ui.R

open class ToggleImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageButton(
    context,
    attrs,
    defStyleAttr,
    if (0 != defStyleRes) defStyleRes else R.style.Tallelor_ImageButton_Toggle
), Checkable {

    /**
     * Writing this directly skips the drawable refresh and the listener call that setChecked
     * makes.
     */
    protected var _checked = false

    var checkedChangeListener: InverseBindingListener? = null

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.ToggleImageButton, defStyleAttr, defStyleRes)
        try {
            isChecked = a.getBoolean(R.styleable.ToggleImageButton_checked, false)
        } finally {
            a.recycle()
        }
    }

    override fun isChecked(): Boolean = _checked

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun setChecked(checked: Boolean) {
        // Skipping equal values keeps two-way binding from looping when the listener's update
        // writes the same value back.
        if (_checked == checked)
            return
        _checked = checked

        refreshDrawableState()

        checkedChangeListener?.onChange()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
       // One extra slot makes room for state_checked.
       val drawableStates = super.onCreateDrawableState(extraSpace + 1)

        if (isChecked) {
            View.mergeDrawableStates(drawableStates, CHECKED_STATE_SET)
        }

        return drawableStates
    }

    override fun performClick(): Boolean {
        // Toggling before super means click listeners already see the new state; the click sound
        // plays here only when no listener handled the click.
        toggle()

        val handled = super.performClick()
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }

        return handled
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }
}
