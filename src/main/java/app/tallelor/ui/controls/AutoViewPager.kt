/*
 * A ViewPager whose pages are its own children that implement ViewProvider. Each such child is
 * appended to an internal adapter as it is added. The page index from the currentItem attribute is
 * applied once, on first attach.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import app.tallelor.ui.R
import app.tallelor.ui.adapters.ViewPagerAdapter

open class AutoViewPager : ViewPager {
    protected class AutoAdapter(context: Context) : ViewPagerAdapter(context) {
        val views = mutableListOf<ViewProvider>()

        override fun getItemName(position: Int): String {
            // A null page name becomes an empty string.
            return views[position].name ?: ""
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun getItem(inflater: LayoutInflater, container: ViewGroup, position: Int): ViewGroup? {
            return views[position].layout
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        autoAdapter = AutoAdapter(context)
        adapter = autoAdapter
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoViewPager)
        try {
            // This defaults to 0 when the attribute is absent. The assignment survives because a
            // secondary constructor body runs after the property initializer below.
            firstAttachIndex = array.getInteger(R.styleable.AutoViewPager_currentItem, 0)
        } finally {
            array.recycle()
        }
    }

    protected var firstAttachIndex: Int? = null
    protected val autoAdapter: AutoAdapter

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Applied only on the first attach and then cleared, so a later reattach keeps the current
        // page. The switch is made without smooth scrolling.
        firstAttachIndex?.let {
            setCurrentItem(it, false)
            firstAttachIndex = null
        }
    }

    // Children that provide a page are also registered with the adapter
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        // Children inflated from XML arrive here after construction, once autoAdapter is set. They
        // become pages in the order they are added and also stay real children of the pager.
        if (child is ViewProvider) {
            autoAdapter.views.add(child)
            autoAdapter.notifyDataSetChanged()
        }

        super.addView(child, params)
    }

    interface ViewProvider {
        val layout: ViewGroup?

        var name: String?
        var icon: Drawable?
    }
}
