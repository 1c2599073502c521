package app.tallelor.ui.viewmodels.appBar

import androidx.databinding.ObservableList

import app.tallelor.kit.util.RxMutableList
import app.tallelor.ui.databinding.BindableViewModel

import kotlin.reflect.KClass

/**
 * Items are configured through the builder and then handed out as a list or assigned in one go.
 */
interface AppBarItemBuilder {
    /**
     * Each call returns the builder so calls can be chained.
     */
    fun <C : BindableViewModel.Config, T : AppBarItem<C, *>> addItem(
        clazz: KClass<T>,
        config: C,
        init: (T.() -> Unit)? = null
    ): AppBarItemBuilder

    fun <T : AppBarItem<BindableViewModel.Config, *>> addItem(
        clazz: KClass<T>,
        init: (T.() -> Unit)? = null
    ): AppBarItemBuilder

    fun toMutableList(): MutableList<AppBarItem<*, *>>

    fun toRxMutableList(): RxMutableList<AppBarItem<*, *>>

    fun toObservableList(): ObservableList<AppBarItem<*, *>>

    fun buildAndAssign()
}
