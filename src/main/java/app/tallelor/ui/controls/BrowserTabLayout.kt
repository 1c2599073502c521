/*
 * A row of tab views kept in step with a ViewPager: clicking a child moves the pager to that
 * child's index, and the pager's page-selected callback stores the index and marks only that child
 * selected, so child order must match page order.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class BrowserTabLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            targetTabIndex = position
            updateSelectionWithoutAnimation()
        }

        override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int) {
        }
    }

    var targetTabIndex: Int = -1
        set(value) {
            field = value
        }

    var viewPager: ViewPager? = null
        set(value) {
            // Runs before the new pager is stored and reads only targetTabIndex, so it does not
            // pick up the pager's current page; until a page is selected the index stays -1 and no
            // tab is selected.
            updateSelectionWithoutAnimation()
            field?.removeOnPageChangeListener(pageListener)
            field = value
            value?.addOnPageChangeListener(pageListener)
        }

    internal fun updateSelectionWithoutAnimation() {
        children.withIndex().forEach {
            if (it.index == targetTabIndex && !it.value.isSelected) {
                it.value.isSelected = true
            } else if (it.index != targetTabIndex && it.value.isSelected) {
                it.value.isSelected = false
            }
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

        (child ?: return).setOnClickListener {
            // The index is looked up at click time, so it stays correct after children are added
            // or removed.
            viewPager?.setCurrentItem(indexOfChild(it), true)
        }
    }
}
