/*
 * ProjectsSelectAllItemFactory passes this to model.create; invoking it calls the given item's
 * bindParent with the captured model.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

class ProjectsSelectAllItemBinder(private val model: BaseAppBarViewModel<*>) : (AppBarItem<*, *>) -> Unit
{
    override fun invoke(item: AppBarItem<*, *>) {
        item.bindParent(model)
    }
}
