/*
 * Keeps a stack of pages and shows only the top one, each wrapped in a PageView that supplies an
 * app bar, back button, options row and loading overlay. gotoNext pushes a page, links it both
 * ways with the previous top through previousPage and nextPage, and binds this navigator to it;
 * gotoPrevious pops, undoes those links and then invokes onPopped. Every push or pop ends in
 * setPageView, which swaps the single child for the new top or the empty-state text. Loading calls
 * are forwarded to the top PageView.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.tallelor.ui.R

import java.util.Objects

class PushPopNavigator : FrameLayout, NavigationStack {
    private val pageStack: MutableList<PageView> = mutableListOf()
    /**
     * Placeholder shown whenever the stack is empty; it is built once and re-added by setPageView
     * each time the stack runs out.
     */
    private val emptyTextView = TextView(context)

    /**
     * True only when at least one page lies beneath the current one, so a pop would still leave a
     * page visible.
     */
    val hasHistory: Boolean
        get() = pageStack.size > 1

    /**
     * Runs at the end of every gotoPrevious that actually pops, after the new top is shown;
     * remove() also triggers it when it removes the top page.
     */
    var onPopped: (() -> Unit)? = null

    override val count: Int
        get() = pageStack.size

    override val current: Page?
        get() = pageStack.lastOrNull()?.page

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        emptyTextView.layoutParams = generateDefaultLayoutParams()
        emptyTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        emptyTextView.gravity = Gravity.CENTER
        emptyTextView.text = context.resources.getString(R.string.navigation_view_empty)
        // Starts in the empty state so the placeholder is visible before any push.
        setPageView(null)
    }

    override fun gotoNext(page: Page) {
        val pageView = PageView(context)
        pageView.layoutParams = generateDefaultLayoutParams()

        // isRoot must be set before pageView.page below, because the page setter reads it to hide
        // the app bar and to skip the page-bound back listener.
        if (pageStack.isEmpty()) {
            pageView.isRoot = true
        }

        // With an empty stack previousPage stays null and no nextPage is set; otherwise the old
        // top now points forward to this page.
        page.previousPage = pageStack.lastOrNull()?.page
        page.previousPage?.nextPage = page

        // Binding the navigator fires the page's onNavigationViewBound before the PageView setter
        // appends its options and content.
        page.navigator = this
        pageView.page = page
        pageStack.add(pageView)
        setPageView(pageView)
    }

    override fun gotoPrevious() {
        if (pageStack.isEmpty()) {
            return
        }

        val pageView = pageStack.removeAt(pageStack.lastIndex)

        // Clears both links and unbinds the navigator, which fires onNavigationViewUnbound on the
        // popped page.
        pageView.page?.also { page ->
            page.nextPage = null
            page.previousPage?.also { previousPage ->
                previousPage.nextPage = null
            }
            page.previousPage = null
            page.navigator = null
        }

        setPageView(pageStack.lastOrNull())
        onPopped?.invoke()
    }

    override fun remove(page: Page) {
        // The match uses Page.equals, which is identity, so only the same instance is found.
        val pageIndex = pageStack.indexOfFirst { it.page == page }

        if (pageIndex < 0) {
            return
        }

        // Removing the top goes through gotoPrevious so the display and links update and onPopped
        // fires; a page lower in the stack is only dropped from the list and the view shown stays
        // the same.
        if (pageIndex == pageStack.size - 1) {
            gotoPrevious()
        } else {
            pageStack.removeAt(pageIndex)
        }
    }

    override fun showLoading(message: Int?) {
        // Callers must have pushed a page first; on an empty stack the !! throws.
        pageStack.lastOrNull()!!.showLoading(message)
    }

    override fun hideLoading() {
        pageStack.lastOrNull()!!.hideLoading()
    }

    /**
     * Exactly one child is attached at a time, so pages below the top are not in the view
     * hierarchy.
     */
    private fun setPageView(pageView: PageView?) {
        removeAllViews()

        if (pageView == null) {
            addView(emptyTextView)
        } else {
            addView(pageView)
        }
    }

    /**
     * Wraps one page in the inflated navigation layout; assigning page fills the title, options
     * and content container.
     */
    private class PageView : ConstraintLayout {
        private val appBar: LinearLayout
        private val backButton: ImageButton
        private val title: TextView
        private val options: LinearLayout
        private val container: FrameLayout
        private val loadingOverlay: ViewGroup
        private val loadingMessage: TextView

        var page: Page? = null
            set(value) {
                field = value
                if (value == null) {
                    return
                }

                title.text = value.title
                // For example, a non-root page with a null title gets no app bar, and the root
                // never shows one.
                appBar.visibility = if (value.title == null || isRoot) View.GONE else View.VISIBLE

                if (!isRoot) {
                    // Replaces the constructor's listener with one that pops through this page's
                    // own navigator.
                    backButton.setOnClickListener {
                        value.navigator?.gotoPrevious()
                    }
                }

                // Only the content container is cleared before appending; the options row is
                // appended to as is.
                container.removeAllViews()
                value.appendOptions(options)
                value.appendContent(container)
            }

        var isRoot: Boolean = false

        constructor(context: Context) : this(context, null)
        constructor(
            context: Context,
            attrs: AttributeSet?,
        ) : this(context, attrs, 0)

        constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyle: Int,
        ) : super(context, attrs, defStyle) {
            LayoutInflater.from(context).inflate(R.layout.view_page_navigation, this, true)

            appBar = findViewById<LinearLayout>(R.id.appBar)
            backButton =
                findViewById<ImageButton>(R.id.backButton).also {
                    it.setOnClickListener {
                        page?.navigator?.gotoPrevious()
                    }
                }

            title = findViewById<TextView>(R.id.title)
            options = findViewById<LinearLayout>(R.id.options)
            container = findViewById<FrameLayout>(R.id.container)

            loadingOverlay = findViewById<ViewGroup>(R.id.loadingOverlay)
            loadingMessage = findViewById<TextView>(R.id.loadingMessage)
        }

        fun showLoading(message: Int? = null) {
            loadingOverlay.visibility = View.VISIBLE

            if (message == null) {
                loadingMessage.visibility = View.GONE
                loadingMessage.text = null
            } else {
                loadingMessage.visibility = View.VISIBLE
                loadingMessage.text = resources.getString(message)
            }

            // The options row stays disabled until hideLoading re-enables it.
            options.isEnabled = false
        }

        fun hideLoading() {
            loadingOverlay.visibility = View.GONE
            loadingMessage.text = ""
            options.isEnabled = true
        }
    }

    abstract class Page {
        abstract val title: String?

        var navigator: NavigationStack? = null
            set(value) {
                // The unbound callback sees the old navigator before the field changes, the bound
                // one sees the new value after; assigning null only unbinds.
                field?.also { onNavigationViewUnbound(it) }
                field = value
                value?.also { onNavigationViewBound(it) }
            }

        var previousPage: Page? = null
            set(value) {
                // Assigning the same page again is ignored, so the callback fires only on a real
                // change.
                if (field == value) return
                field = value
                onPreviousPageBound(value)
            }

        var nextPage: Page? = null
            set(value) {
                if (field == value) return
                field = value
                onNextPageBound(value)
            }

        protected open fun onNavigationViewBound(navigator: NavigationStack) {}

        protected open fun onNavigationViewUnbound(navigator: NavigationStack) {}

        protected open fun onPreviousPageBound(parentPage: Page?) {}

        protected open fun onNextPageBound(parentPage: Page?) {}

        open fun appendOptions(optionsContainer: LinearLayout) {}

        abstract fun appendContent(contentContainer: FrameLayout)

        /**
         * Equality is identity: two distinct instances compare unequal even when their class
         * matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            return false
        }

        /**
         * Built from the identity hash so it agrees with the identity-based equals.
         */
        override fun hashCode(): Int = Objects.hash(System.identityHashCode(this))
    }
}
