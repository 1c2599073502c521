/*
 * Lays out an AutoViewPager whose first TabLayout child becomes its header. On attach, the tabs
 * are linked to the pager and labelled from the pages. The view's height is sized to that header
 * plus the current page. Swipe gestures are turned off by the touch overrides, so pages change
 * through the tabs or through code.
 */
package app.tallelor.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

import app.tallelor.ui.controls.AutoViewPager

import com.google.android.material.tabs.TabLayout

class FlexRackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoViewPager(context, attrs) {

    /**
     * Searched again on each access. Null when no child is a TabLayout.
     */
    private val tabLayout: TabLayout?
        get() = children.firstOrNull { it is TabLayout } as TabLayout?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val tl = tabLayout ?: return
        tl.setupWithViewPager(this as ViewPager)

        // Bounding by both counts keeps either index in range. Entries that are not ViewProviders
        // keep their default tab label.
        for (i in 0 until minOf(tl.tabCount, autoAdapter.views.size)) {
            val tab = tl.getTabAt(i)
            val entry = autoAdapter.views[i]
            if (entry is AutoViewPager.ViewProvider) {
                tab?.icon = entry.icon
                tab?.text = entry.name
            }
        }
        // For example, 6 tabs scroll and are centred, while 5 or fewer share the width evenly.
        if (tl.tabCount > 5) {
            tl.tabMode = TabLayout.MODE_SCROLLABLE
            tl.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            tl.tabMode = TabLayout.MODE_FIXED
            tl.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    /**
     * Child views still receive every touch, because the pager never takes them over.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Consumes its own events without calling super, so the pager's swipe handling never runs.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val headerHeight = tabLayout?.let {
            // Given an unbounded height, so the tab strip reports its natural height.
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            it.measuredHeight
        } ?: 0

        // The current page is null if it does not exist or is not a ViewProvider.
        val currentPage = autoAdapter.views.getOrNull(currentItem) as? AutoViewPager.ViewProvider
        // The page is measured with the pager's width spec and an unbounded height, giving its
        // full content height.
        val rackWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        currentPage?.layout?.measure(widthMeasureSpec, rackWidthSpec)

        // For example, tabs of 48 px and a page of 300 px give exactly 348 px. With no tabs and no
        // measurable page the total is 0, and the incoming spec is passed on unchanged.
        val desiredHeight = headerHeight + (currentPage?.layout?.measuredHeight ?: 0)
        val newHeightMeasuredSpec = if (desiredHeight == 0) {
            heightMeasureSpec
        } else {
            MeasureSpec.makeMeasureSpec(
                desiredHeight,
                MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasuredSpec)
    }

}
