/*
 * A vertical tab showing an icon, a label and an indicator, inflated from layout_browser_tab into
 * itself. Styled attributes set its tint, label and icon at construction; setSelected then passes
 * the state to the inner views, swaps the background between the selected and unselected tab
 * colors and toggles the indicator.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.tallelor.ui.R
import app.tallelor.ui.databinding.adapters.booleanToInvisible

class BrowserTab @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var tint: ColorStateList? = null
        set(value) {
            // A null tint is ignored, so a missing BrowserTab_tint attribute leaves the child
            // views' own colors in place.
            if (value == null) return
            field = value

            textView.setTextColor(value)
            imageView.imageTintList = value

            // The indicator gets a solid controlBackground fill so the tint list has something to
            // color; the tint then follows the selected state passed down in setSelected.
            indicatorView.background = ColorDrawable(context.getColor(R.color.controlBackground))
            indicatorView.backgroundTintList = value
        }

    var label: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var icon: Drawable?
        get() = imageView.drawable
        set(value) {
            imageView.setImageDrawable(value)
        }

    private val textView: TextView
    private val imageView: ImageView
    private val indicatorView: View

    /**
     * The setters of tint, label and icon touch the child views, so they must run only after the
     * lookups below.
     */
    init {
        val inflater = LayoutInflater.from(context)
        val parentView = inflater.inflate(R.layout.layout_browser_tab, this, true)

        textView = parentView.findViewById(R.id.textView)
        imageView = parentView.findViewById(R.id.browser_tab_icon)

        indicatorView = parentView.findViewById(R.id.indicator)

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        isClickable = true
        isFocusable = true

        val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.BrowserTab
        )

        try {
            // Starts unselected; setSelected replaces this background on each state change.
            background = getBackgroundColor(context, false)
            tint = a.getColorStateList(R.styleable.BrowserTab_tint)

            label = a.getString(R.styleable.BrowserTab_label)
            icon = a.getDrawable(R.styleable.BrowserTab_icon)
        } finally {
            a.recycle()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        textView.isSelected = selected
        imageView.isSelected = selected

        indicatorView.isSelected = selected

        background = getBackgroundColor(context, selected)
        booleanToInvisible(indicatorView, !selected)
    }

    companion object {
        /**
         * Builds a new ColorDrawable on each call.
         */
        fun getBackgroundColor(context: Context, selected: Boolean): ColorDrawable {
            return ColorDrawable(
                    context.getColor(if (selected) {
                        R.color.SelectedTabBackgroundColor
                    } else {
                        R.color.TabBackgroundColor
                    })
            )
        }
    }
}
