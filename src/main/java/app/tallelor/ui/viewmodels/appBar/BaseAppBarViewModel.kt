/*
 * Holds an app bar's shared state: a highlight flag, an item list and an item limit, stored under
 * BR ids, plus overflow menu settings. Setting the highlight notifies every item so it can
 * recolour itself.
 */
package app.tallelor.ui.viewmodels.appBar

import androidx.databinding.Bindable

import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel

import kotlin.reflect.KClass

open class BaseAppBarViewModel<CONFIG: BindableViewModel.Config>(
    br: KClass<*> = BR::class
) : LifecycleViewModel<CONFIG>(br) {

    @get:Bindable
    var isHighlighted: Boolean
        get() = getValue(BR.isHighlighted, false)
        set(value) {
            setValue(BR.isHighlighted, value)

            // Items derive their colours from the bar's highlight state
            items?.forEach {
                it.notifyPropertyChanged(BR.isHighlighted)
            }
        }

    @get:Bindable
    var maxItems: Int
        get() = getValue(BR.maxItems, 5)
        set(value) = setValue(BR.maxItems, value)

    @get:Bindable
    var items: List<AppBarItem<*, *>>?
        get() = getValue(BR.items)
        set(value) = setValue(BR.items, value)

    var reverseOverflowOrdering = false
    var overflowMenuShowBelow = true

    /**
     * These are set from outside; while overflowShowing is null, onBackPressed goes straight to
     * the superclass.
     */
    var dismissOverflowMenu: (() -> Unit)? = null
    var overflowShowing: (() -> Boolean)? = null

    override fun onBackPressed(): Boolean {
        // Returning true consumes the press, so a back press with the menu open only closes the
        // menu.
        if (overflowShowing?.invoke() == true) {
            dismissOverflowMenu?.invoke()
            return true
        }
        return super.onBackPressed()
    }
}
