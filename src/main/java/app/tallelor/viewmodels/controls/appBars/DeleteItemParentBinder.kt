/*
 * Binder that the delete factory passes to create; invoke attaches each item it receives to the
 * stored parent.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

class DeleteItemParentBinder(
    val parent: BaseAppBarViewModel<*>
): (AppBarItem<*, *>) -> Unit {
    override fun invoke(item: AppBarItem<*, *>) {
        item.bindParent(parent)
    }
}
