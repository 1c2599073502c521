/*
 * Wraps a ProjectPageRecyclerAdapter as a PushPopNavigator page, titled by the adapter's name.
 * When asked for content it inflates a RecyclerView that shows the adapter, with last-item padding
 * and thin dividers.
 */
package app.tallelor.fragments

import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.R
import app.tallelor.adapters.project.LastItemPadDecoration
import app.tallelor.ui.controls.DividerItemDecoration
import app.tallelor.ui.controls.PushPopNavigator

class ProjectPage<VH: RecyclerView.ViewHolder>(val adapter: ProjectPageRecyclerAdapter<VH>):
    PushPopNavigator.Page()
{
    init {
        // Back reference set on construction so the adapter can reach this page's navigator.
        adapter.page = this
    }

    override val title
        get() = adapter.name

    override fun appendContent(contentContainer: FrameLayout) {
        LayoutInflater.from(contentContainer.context)
            .inflate(R.layout.view_browser_recycler, contentContainer, false)
            .apply {
                // The inflated layout's root must be a RecyclerView, or this cast throws.
                this as RecyclerView
                this.adapter = this@ProjectPage.adapter
                addItemDecoration(LastItemPadDecoration())
                addItemDecoration(DividerItemDecoration(
                    contentContainer.context,
                    contentContainer.resources.getDimension(R.dimen.divider_thin)
                ))

                contentContainer.addView(this)
            }
    }
}
