/*
 * Declares a chainable builder for app bar items. Each addItem call creates an item of the given
 * class, optionally with an explicit config, runs the optional init block on it, and returns the
 * builder. The collected items can then be exported as a list or assigned with buildAndAssign.
 */
package app.tallelor.ui.viewmodels.appBar

import androidx.databinding.ObservableList

import app.tallelor.kit.util.RxMutableList
import app.tallelor.ui.databinding.BindableViewModel

import kotlin.reflect.KClass

abstract class AppBarItemBuilder {
    abstract fun <C : BindableViewModel.Config, T : AppBarItem<C, *>> addItem(
        clazz: KClass<T>,
        config: C,
        init: (T.() -> Unit)? = null
    ): AppBarItemBuilder

    abstract fun <T : AppBarItem<BindableViewModel.Config, *>> addItem(
        clazz: KClass<T>,
        init: (T.() -> Unit)? = null
    ): AppBarItemBuilder

    /**
     * Reified shortcut that supplies T::class for items that use the base Config type.
     */
    inline fun <reified T : AppBarItem<BindableViewModel.Config, *>> addItem(
        noinline init: (T.() -> Unit)? = null
    ) = addItem(T::class, init)

    abstract fun toMutableList(): MutableList<AppBarItem<*, *>>

    abstract fun toRxMutableList(): RxMutableList<AppBarItem<*, *>>

    abstract fun toObservableList(): ObservableList<AppBarItem<*, *>>

    abstract fun buildAndAssign()
}
