/*
 * Base for adapters shown in a ListPage, giving them that page's navigation stack.
 */
package app.tallelor.adapters.generic

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.fragments.page.ListPage
import app.tallelor.ui.controls.NavigationStack

abstract class PageRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var page: ListPage<VH>? = null
    abstract val name: String?

    val navigator: NavigationStack?
        get() = page?.navigator


    /**
     * Does nothing without a page; otherwise wraps the adapter in a new ListPage and navigates to
     * it.
     */
    fun <T : RecyclerView.ViewHolder> goto(adapter: PageRecyclerAdapter<T>) {
        page?.navigator?.gotoNext(ListPage(adapter))
    }
}
