package app.tallelor

import android.view.View

/**
 * Moves the view pager to its first page on the next layout change.
 */
private class ScrollToTopOnLayoutListener(private val activity: MainActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing itself first makes this run once, on the next layout change only.
        view.removeOnLayoutChangeListener(this)
        activity.binding.viewPager.setCurrentItem(0, true)
    }
}
