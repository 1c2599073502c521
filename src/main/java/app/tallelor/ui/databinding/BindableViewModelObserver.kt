/*
 * Routes data binding property-change callbacks to handlers registered per BR id. A handler runs
 * only when the sender is an instance of the given view model class.
 */
package app.tallelor.ui.databinding

import androidx.databinding.Observable
import app.tallelor.ui.BR
import kotlin.reflect.full.safeCast
import kotlin.reflect.KClass

class BindableViewModelObserver<VIEWMODEL : BindableViewModel<*>>(private val viewModelClazz: KClass<VIEWMODEL>)
    : Observable.OnPropertyChangedCallback() {

    /**
     * Each id holds one handler; calling property again with the same id replaces it.
     */
    private val handlers = mutableMapOf<Int, VIEWMODEL.() -> Unit>()

    fun property(propertyId: Int, handler: VIEWMODEL.() -> Unit) = apply {
        handlers[propertyId] = handler
    }

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        viewModelClazz.safeCast(sender)?.apply {
            when (propertyId) {
                // A BR._all change runs every registered handler.
                BR._all -> handlers.forEach { (_, handler) -> handler(this) }
                else -> handlers[propertyId]?.invoke(this)
            }
        }
    }
}
