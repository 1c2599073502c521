/*
 * Shows one mark as a RelativeLayout bound through ViewMarkBinding: a flag, a colored bar and
 * long-name labels. Setting mark subscribes to its name and color changes so labels and colors
 * redraw. markIndex feeds the default names, and markSelected, sectionHighlighted and isDragging
 * push into the binding and restyle the view. MarkLayout drives the view through these properties
 * and sets scrollState, which toggles which long-name label is visible.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.ui.R
import app.tallelor.ui.databinding.ViewMarkBinding
import app.tallelor.ui.databinding.adapters.booleanToInvisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkView : RelativeLayout {
    val binding: ViewMarkBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewMarkBinding.inflate(inflater, this, true)

        this.clipChildren = false
        this.clipToPadding = false
    }

    /**
     * Holds the subscriptions to the current mark; cleared whenever the mark changes or the view
     * detaches.
     */
    private val disposeBag = SafeCompositeDisposable()

    var markIndex: Int = 0
        set(newValue) {
            field = newValue
            updateLabels()
        }

    var markSelected: Boolean
        get() {
            return binding.selected ?: false
        }
        set(newValue) {
            binding.selected = newValue
            updateColors()
        }

    var sectionHighlighted: Boolean
        get() {
            return binding.sectionHighlighted ?: false
        }
        set(newValue) {
            binding.sectionHighlighted = newValue
            updateColors()
        }

    var isDragging: Boolean
        get() {
            return binding.isDragging ?: false
        }
        set(newValue) {
            binding.isDragging = newValue
            // Elevation 10 while dragging draws this view above its siblings.
            elevation = if (newValue) 10f else 0f
            updateLabels()
        }

    var mark: Mark? = null
        set(newValue) {
            // Drops the old mark's subscriptions first, so a replaced mark stops triggering
            // redraws.
            disposeBag.clear()
            field = newValue

            if (field == null) {
                return
            }

            mark?.subscribe(Mark::shortName, disposeBag) {
                updateLabels()
            }
            mark?.subscribe(Mark::longName, disposeBag) {
                updateLabels()
            }
            mark?.subscribe(Mark::themeColorIndex, disposeBag) {
                updateColors()
            }

            updateColors()
        }

    private fun updateLabels() {
        val mark = mark ?: return
        // A blank long name falls back to the default string built from markIndex + 1, so index 0
        // shows number 1; a blank short name is kept only while dragging.
        binding.longName = mark.longName.takeUnless { it.isBlank() } ?: resources.getString(R.string.mark_default_long_name, markIndex + 1)
        binding.shortName = mark.shortName.takeIf { it.isNotBlank() || isDragging } ?: resources.getString(R.string.mark_default_short_name, markIndex + 1)
    }

    private fun updateColors() {
        val selectedColors = resources.getColorStateList(R.color.selected_color, context.theme)
        val themedColors = resources.getIntArray(R.array.theme_colors)
        // Needs mark set and themeColorIndex inside theme_colors; a null mark fails at mark!!, so
        // markSelected or sectionHighlighted must not be set before mark.
        val color = themedColors[mark!!.themeColorIndex]

        binding.markBar.setBackgroundColor(color)

        // Selected marks use the selected_color list for label text and flag tint; otherwise the
        // mark's theme color is used.
        if (markSelected) {
            binding.markLongName.setTextColor(selectedColors)
            binding.markLongNameEnd.setTextColor(selectedColors)
            binding.flagText.backgroundTintList = selectedColors
        } else {
            binding.markLongName.setTextColor(color)
            binding.markLongNameEnd.setTextColor(color)
            binding.flagText.backgroundTintList = ColorStateList.valueOf(color)
        }

        if (sectionHighlighted) {
            binding.markLongNameContainer.backgroundTintList = selectedColors
        } else {
            binding.markLongNameContainer.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reassigning mark reruns the setter, which resubscribes after onDetachedFromWindow
        // cleared disposeBag.
        mark = mark
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeBag.clear()
    }

    companion object {
        /**
         * These values match the literals 0, 1 and 2 that MarkLayout.updateScrollingMark assigns.
         */
        const val STATE_NORMAL = 0
        const val STATE_NO_NAME = 1
        const val STATE_END_NAME = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STATE_NORMAL, STATE_NO_NAME, STATE_END_NAME)
    annotation class ScrollState

    @ScrollState
    var scrollState: Int = STATE_NORMAL
        set(newValue) {
            // Equal values return early, so no coroutine is launched.
            if (field == newValue) {
                return
            }
            field = newValue

            // Waits 1 ms off the main thread, then applies label visibility on Main: markLongName
            // is passed true for any state but STATE_NORMAL, and markLongNameEnd true for any
            // state but STATE_END_NAME.
            GlobalScope.launch {
                delay(1)

                withContext(Dispatchers.Main) {
                    booleanToInvisible(binding.markLongName, newValue != STATE_NORMAL)
                    booleanToInvisible(binding.markLongNameEnd, newValue != STATE_END_NAME)
                }
            }
        }
}
