/*
 * Presents a PageRecyclerAdapter as a page of the push/pop navigator. Construction links the
 * adapter back to this page, the title comes from the adapter's name, and appendContent builds a
 * RecyclerView with dividers around the adapter inside the container it is given.
 */
package app.tallelor.fragments.page

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.adapters.generic.PageRecyclerAdapter
import app.tallelor.ui.controls.DividerItemDecoration
import app.tallelor.ui.controls.PushPopNavigator

class ListPage<VH : RecyclerView.ViewHolder>(val adapter: PageRecyclerAdapter<VH>) :
        PushPopNavigator.Page() {

    init {
        adapter.page = this
    }

    override val title: String?
        get() = adapter.name

    override fun appendContent(contentContainer: FrameLayout) {
        val inflater = LayoutInflater.from(contentContainer.context)
        // Inflated with attachToRoot false, so the layout params come from the container, but the
        // view is only attached by the explicit addView at the end.
        val view = inflater.inflate(R.layout.view_browser_recycler, contentContainer, false) as RecyclerView
        view.adapter = adapter

        val context = contentContainer.context
        val dividerHeight = contentContainer.resources.getDimension(R.dimen.divider_thin)
        view.addItemDecoration(DividerItemDecoration(context, dividerHeight))
        contentContainer.addView(view)
    }
}
