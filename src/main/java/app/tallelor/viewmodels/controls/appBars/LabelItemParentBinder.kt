/*
 * Binder that the label factory passes to create; invoke attaches the item it receives to the
 * stored parent.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

class LabelItemParentBinder(
    val parent: BaseAppBarViewModel<*>
): (AppBarItem<*, *>) -> Unit {
    override fun invoke(item: AppBarItem<*, *>) {
        item.bindParent(parent)
    }
}
