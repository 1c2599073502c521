/*
 * A FrameLayout that serves as an AutoViewPager page whose content is its own XML children; name
 * and icon are read once from styled attributes, and layout returns the item itself.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.tallelor.ui.R

class AutoViewPagerItem : FrameLayout, AutoViewPager.ViewProvider {

    override var name: String? = null
    override var icon: Drawable? = null

    override val layout: ViewGroup
        get() = this

    @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val array = context.obtainStyledAttributes(
                attrs, R.styleable.AutoViewPagerItem,
                defStyleAttr, defStyleRes
        )

        try {
            this.name = array.getString(R.styleable.AutoViewPagerItem_name)
            this.icon = array.getDrawable(R.styleable.AutoViewPagerItem_icon)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle()
        }
    }

}
