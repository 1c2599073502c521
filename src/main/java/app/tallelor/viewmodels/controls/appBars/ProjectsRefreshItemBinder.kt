/*
 * Passed as the binder when ProjectsRefreshItemFactory creates its button; invoking it calls
 * bindParent on that item with the captured model.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

class ProjectsRefreshItemBinder(private val model: BaseAppBarViewModel<*>) : (AppBarItem<*, *>) -> Unit
{
    override fun invoke(item: AppBarItem<*, *>) {
        item.bindParent(model)
    }
}
