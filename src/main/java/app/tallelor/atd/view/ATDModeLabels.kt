/*
 * Shows one icon-and-text label per stem for a separation mode, rebuilding all its children each
 * time mode is assigned. The mode can come from a layout attribute read in init or be set in code
 * later, and the setter calls update, which clears the views and adds labels through addStem.
 * Vocals, Other, Bass and Drums each show the stem and its counterpart without it, Full shows the
 * four stems, and null shows nothing.
 */
package app.tallelor.atd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

import app.tallelor.R
import app.tallelor.kit.atd.ATDStatus.Mode
import app.tallelor.ui.utils.convertToDip

class ATDModeLabels(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The shorter constructors pass null attributes and zero style ids, so every constructor ends
     * in the four-argument one and runs init.
     */
    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * Every assignment, even of the same value, rebuilds the children.
     */
    var mode: Mode? = null
        set(value) {
            field = value
            update()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ATDModeLabels).apply {
            try {
                // Reads index 0 of the styleable with -1 when it is absent; only indexes inside
                // Mode.entries map to a mode, so index 2 gives the third entry while -1, or an
                // index one past the last entry, gives null.
                val modeIndex = getInt(0, -1)
                // Assigning through the setter here runs update, so labels exist as soon as
                // construction finishes.
                mode = if (modeIndex >= 0 && modeIndex < Mode.entries.size) {
                    Mode.entries.toTypedArray()[modeIndex]
                } else {
                    null
                }
            } finally {
                // Recycled in finally so the typed array is released even if reading throws.
                recycle()
            }
        }
    }

    private fun update() {
        // Clearing first makes repeated assignments replace the labels rather than append to them.
        removeAllViews()
        when (mode) {
            Mode.Vocals -> {
                addStem(R.drawable.ic_vocals, R.string.player_layers_stem_vocals)
                addStem(R.drawable.ic_no_vocals, R.string.player_layers_stem_no_vocals)
            }
            Mode.Other -> {
                addStem(R.drawable.ic_other, R.string.player_layers_stem_other)
                addStem(R.drawable.ic_no_other, R.string.player_layers_stem_no_other)
            }
            Mode.Bass -> {
                addStem(R.drawable.ic_bass, R.string.player_layers_stem_bass)
                addStem(R.drawable.ic_no_bass, R.string.player_layers_stem_no_bass)
            }
            Mode.Drums -> {
                addStem(R.drawable.ic_drums, R.string.player_layers_stem_drums)
                addStem(R.drawable.ic_no_drums, R.string.player_layers_stem_no_drums)
            }
            Mode.Full -> {
                addStem(R.drawable.ic_vocals, R.string.player_layers_stem_vocals)
                addStem(R.drawable.ic_drums, R.string.player_layers_stem_drums)
                addStem(R.drawable.ic_other, R.string.player_layers_stem_other)
                addStem(R.drawable.ic_bass, R.string.player_layers_stem_bass)
            }
            null -> {}
        }
    }

    private fun addStem(@DrawableRes icon: Int, @StringRes message: Int) {
        val stem = TextView(context, null, 0, R.style.Tallelor_TextView_Small)
        AppCompatResources.getDrawable(context, icon)?.let { drawable ->
            val iconSize = context.resources.convertToDip(24f).toInt()
            // setCompoundDrawables uses the drawable's own bounds, so they are set here from
            // convertToDip(24f).
            drawable.setBounds(0, 0, iconSize, iconSize)
            stem.setCompoundDrawables(drawable, null, null, null)
            stem.compoundDrawablePadding = context.resources.convertToDip(4f).toInt()
            // Tinting with the text color state list keeps the icon color in step with the label's
            // text states.
            TextViewCompat.setCompoundDrawableTintList(stem, context.getColorStateList(R.color.text_color_state_list))
        }
        stem.setText(message)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Only labels after the first get a start margin, so Full's four labels get margins 0, 8,
        // 8 and 8 as passed to convertToDip.
        if (childCount > 0)
            params.marginStart = context.resources.convertToDip(8f).toInt()
        stem.layoutParams = params
        addView(stem)
    }
}
