/*
 * A View that draws a horizontal line: its background is a solid color, its measured height is the
 * thickness attribute, and its width comes from the parent only under an exact spec.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import app.tallelor.ui.R
import app.tallelor.ui.utils.convertToDip

class HorizontalDivider : View {
    /**
     * Height in pixels; onMeasure truncates it to an Int.
     */
    var thickness = 0f

    @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        background = ColorDrawable(context.getColor(R.color.dividerLight))
        // Thickness falls back to convertToDip(1f) and color to dividerLight when the attributes
        // are absent.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalDivider, defStyleAttr, defStyleRes)
        try {
            thickness = attributes.getDimension(R.styleable.HorizontalDivider_thickness,
                    context.resources.convertToDip(1f))
            background = ColorDrawable(attributes.getColor(R.styleable.HorizontalDivider_color, context.getColor(R.color.dividerLight)))
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            attributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth = minimumWidth

        // Measure the width
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        // Only an EXACTLY spec is honoured, so under wrap_content the width is minimumWidth.
        desiredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> desiredWidth
            MeasureSpec.UNSPECIFIED -> desiredWidth
            else -> desiredWidth
        }

        // heightMeasureSpec is ignored; e.g. thickness 2.7f measures 2 px tall.
        setMeasuredDimension(desiredWidth, thickness.toInt())
    }
}
