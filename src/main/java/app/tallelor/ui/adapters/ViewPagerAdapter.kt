/*
 * A PagerAdapter whose page objects are the page views themselves. instantiateItem adds each view,
 * destroyItem removes it, and isViewFromObject matches by identity.
 */
package app.tallelor.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager over views: each page is the view returned by getItem, titled by getItemName. A page
 * view that subclasses keep and hand back again is moved into the pager anew.
 */
abstract class ViewPagerAdapter(val context: Context) : PagerAdapter() {

    abstract fun getItemName(position: Int): String

    abstract fun getItem(inflater: LayoutInflater, container: ViewGroup, position: Int): ViewGroup?

    override fun getPageTitle(position: Int): CharSequence = getItemName(position)

    /**
     * A null from getItem means there is no page for that position, and it is reported as
     * IndexOutOfBoundsException.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getItem(LayoutInflater.from(context), container, position)
            ?: throw IndexOutOfBoundsException()
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is detached from any earlier parent first, because addView throws for a view
        // that still has one.
        container.addView(view)
        return view
    }

    /**
     * item is the view that instantiateItem returned, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Identity suffices because the page object is the view itself.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
