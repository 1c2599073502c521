/*
 * Reads a name, an icon and a required layout resource from XML attributes at construction and
 * inflates that layout, so a page's content can come from a separate layout file; the inflated
 * root is what layout hands to AutoViewPager.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tallelor.ui.R

class AutoViewPagerInclude : View, AutoViewPager.ViewProvider {
    override var name: String? = null
    override var icon: Drawable? = null

    private var layoutView: ViewGroup? = null
    override val layout: ViewGroup?
        get() = layoutView

    @JvmOverloads constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val array = context.obtainStyledAttributes(
                attrs, R.styleable.AutoViewPagerInclude,
                defStyleAttr, defStyleRes
        )

        try {
            this.name = array.getString(R.styleable.AutoViewPagerItem_name)
            this.icon = array.getDrawable(R.styleable.AutoViewPagerItem_icon)

            // -1 is returned when app:layout is unset, so construction fails at once with a
            // RuntimeException.
            val layoutResId = array.getResourceId(R.styleable.AutoViewPagerInclude_layout, -1)
            if (layoutResId == -1)
                throw RuntimeException("Must provide valid value to app:layout")

            val inflater = LayoutInflater.from(context)

            // Inflated with no parent and not attached, so the result is not a child of this View;
            // a root that is not a ViewGroup throws ClassCastException on the cast below.
            val view = inflater.inflate(layoutResId, null, false)
            // must be some kind of ViewGroup
            this.layoutView = view as ViewGroup

        } finally {
            // Runs in finally, so the TypedArray is released even when construction throws.
            array.recycle()
        }
    }
}
