/*
 * Shows one of three mark icons chosen by markType: SKIP and LOOP get their own drawable with a
 * fixed color tint, while NORMAL and any other value get the plain mark tinted with an entry from
 * the theme_colors array, picked by themeColorIndex. Both setters do nothing when the value is
 * unchanged, and each redraws only what its change affects. The init block reads both values from
 * XML, swaps out-of-range ones for defaults, and draws once.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.tallelor.ui.R

class MarkupIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val themeColors by lazy {
        resources.getIntArray(R.array.theme_colors)
    }

    private var _markType: Int = NORMAL
    var markType: Int
        get() = _markType
        set(value) {
            if (_markType == value) return
            _markType = value

            updateDrawable()
        }

    private var _themeColorIndex: Int = 0
    var themeColorIndex: Int
        get() = _themeColorIndex
        set(value) {
            if (_themeColorIndex == value) return
            // Rejects indexes outside the color array so that updateTintByTheme never indexes past
            // its end; for example, 5 is rejected when the array holds five colors.
            if (value < 0 || value >= themeColors.size) {
                throw IndexOutOfBoundsException()
            }

            _themeColorIndex = value
            // SKIP and LOOP keep their fixed tints, so only the normal mark is re-tinted now; the
            // stored index takes effect when the type returns to NORMAL.
            if (_markType != SKIP && _markType != LOOP) updateTintByTheme()
        }

    private fun updateDrawable() {
        when (markType) {
            SKIP -> {
                setImageResource(R.drawable.ic_skipmark)
                imageTintList = ColorStateList.valueOf(context.getColor(R.color.systemGray7))
            }
            LOOP -> {
                setImageResource(R.drawable.ic_loopmark)
                imageTintList = ColorStateList.valueOf(context.getColor(R.color.selected_color))
            }
            else -> {
                setImageResource(R.drawable.ic_mark)
                updateTintByTheme()
            }
        }
    }

    private fun updateTintByTheme() {
        imageTintList = ColorStateList.valueOf(
            themeColors[themeColorIndex]
        )
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MarkupIcon)
        try {
            val typedMarkType = a.getInt(R.styleable.MarkupIcon_flag_type, NORMAL)
            val typedThemeColorIndex = a.getInt(R.styleable.MarkupIcon_theme_index, 0).let {
                if (it < 0 || it >= themeColors.size) 0 else it
            }

            // Writes the backing fields directly, skipping the setters' equality checks and
            // exception, so the single updateDrawable call below applies both values.
            this._markType = if (typedMarkType !in NORMAL..LOOP) NORMAL else typedMarkType
            this._themeColorIndex = typedThemeColorIndex
        } finally {
            a.recycle()
        }

        updateDrawable()
    }

    companion object {
        const val NORMAL = 0
        const val SKIP = 1
        const val LOOP = 2
    }
}
