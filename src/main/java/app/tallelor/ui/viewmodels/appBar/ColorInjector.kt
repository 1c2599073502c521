/*
 * Resolves color resources into ColorStateLists for app bar item text. Highlighted items use the
 * contrast selector, other items and overflow rows use the regular selector. Every lookup goes
 * through resolveColor.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.tallelor.ui.R

class ColorInjector {

    companion object {

        @JvmStatic
        fun resolveDefaultTextColor(context: Context, isHighlighted: Boolean): ColorStateList? {
            return resolveColor(context,
                if (isHighlighted) {R.color.image_button_regular_text_contrast_selector}
                else {R.color.image_button_regular_text_selector})
        }

        @JvmStatic
        fun resolveOverflowDefaultTextColor(context: Context): ColorStateList? {
            return resolveColor(context, R.color.image_button_regular_text_selector)
        }

        @JvmStatic
        fun resolveColor(context: Context, @ColorRes id: Int): ColorStateList? {
            // ContextCompat resolves the list against the given context's theme.
            return ContextCompat.getColorStateList(context, id)
        }
    }
}
