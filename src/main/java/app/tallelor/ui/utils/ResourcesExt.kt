package app.tallelor.ui.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 *
 * Convert a DiP value to pixels
 *
 * @param value DiP value to convert
 * @return pixel value
 *
 */
fun Resources.convertToDip(value: Float): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            displayMetrics
    )
}
