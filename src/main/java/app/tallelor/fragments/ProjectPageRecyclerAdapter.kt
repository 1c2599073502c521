/*
 * Base adapter for project pages; goto_ pushes a new ProjectPage for another adapter through this
 * page's navigator, and does nothing while page or navigator is null.
 */
package app.tallelor.fragments

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.ui.controls.NavigationStack

abstract class ProjectPageRecyclerAdapter<VH: RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>()
{
    abstract val name: String?
    var page: ProjectPage<VH>? = null
    val navigator: NavigationStack? get() = page?.navigator

    fun <T: RecyclerView.ViewHolder> goto_(adapter: ProjectPageRecyclerAdapter<T>) {
        page?.navigator?.gotoNext(ProjectPage(adapter))
    }
}
