package app.tallelor.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * A pager of plain views: each page is the view group getItem returns, and its title (the tab
 * label) is getItemName.
 */
abstract class ViewPagerAdapter(context: Context) : PagerAdapter() {
    private val inflater = LayoutInflater.from(context)

    abstract fun getItemName(position: Int): String

    /**
     * May hand back the same view again for a page; a view still in another parent is moved.
     */
    abstract fun getItem(inflater: LayoutInflater, container: ViewGroup, position: Int): ViewGroup?

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getItem(inflater, container, position)
            ?: throw IndexOutOfBoundsException("No page at $position")
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getPageTitle(position: Int): CharSequence = getItemName(position)
}
