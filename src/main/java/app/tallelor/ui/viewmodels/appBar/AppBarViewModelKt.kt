/*
 * Helpers that build app bar items bound to a view model. itemBuilder returns an anonymous builder
 * that collects items in a private list. Each item is made through createItem, which calls the
 * view model's create with a callback that binds the item to that view model. The standalone
 * createItem variants build single items the same way, either at once or lazily.
 */
package app.tallelor.ui.viewmodels.appBar

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

import app.tallelor.kit.util.RxMutableList
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.databinding.BindableViewModel

import kotlin.reflect.KClass

fun AppBarViewModel.itemBuilder() = object : AppBarItemBuilder() {

    private val _items = mutableListOf<AppBarItem<*, *>>()

    override fun <T : AppBarItem<BindableViewModel.Config, *>> addItem(
        clazz: KClass<T>,
        init: (T.() -> Unit)?
    ): AppBarItemBuilder {
        // Items without an explicit config reuse the view model's own config, typed as the base
        // Config class.
        val item = createItem(clazz, BindableViewModel.Config::class, config)
        init?.invoke(item)
        _items.add(item)
        return this
    }

    override fun <C : BindableViewModel.Config, T : AppBarItem<C, *>> addItem(
        clazz: KClass<T>,
        config: C,
        init: (T.() -> Unit)?
    ): AppBarItemBuilder {
        // The config's runtime class is passed, so a subclass config is created under its concrete
        // class rather than the base Config class used above.
        val item = createItem(clazz, config.javaClass.kotlin, config = config)
        init?.invoke(item)
        _items.add(item)
        return this
    }

    fun <C : BindableViewModel.Config, T : AppBarItem<C, *>> createItem(
        itemClazz: KClass<T>,
        configClazz: KClass<C>,
        config: C
    ): T {
        return create(itemClazz, configClazz, config) { bindParent(this@itemBuilder) }
    }

    override fun toMutableList(): MutableList<AppBarItem<*, *>> {
        return _items.toMutableList()
    }

    // Unlike toMutableList and toObservableList, this hands _items itself to rxMutableListOf
    // instead of making an explicit copy first.
    override fun toRxMutableList(): RxMutableList<AppBarItem<*, *>> = rxMutableListOf(_items)

    override fun toObservableList(): ObservableList<AppBarItem<*, *>> {
        val list = ObservableArrayList<AppBarItem<*, *>>()
        list.addAll(_items)
        return list
    }

    override fun buildAndAssign() {
        // Assigns a copy, so items added to this builder afterwards do not reach the view model's
        // items.
        items = _items.toMutableList()
    }
}

inline fun <reified T : AppBarItem<BindableViewModel.Config, *>> BaseAppBarViewModel<*>.createItem(): T {
    // The cast makes config and create resolve against BindableViewModel; a receiver that is not
    // one throws ClassCastException.
    this as BindableViewModel<*>
    return create(T::class, BindableViewModel.Config::class, config) { bindParent(this@createItem) }
}

inline fun <reified T : AppBarItem<BindableViewModel.Config, *>> BaseAppBarViewModel<*>.createItem(
    init: (T.() -> Unit)
): T {
    this as BindableViewModel<*>
    return create(T::class, BindableViewModel.Config::class, config) {
        bindParent(this@createItem)
    }.apply(init)
}

inline fun <reified T : AppBarItem<BindableViewModel.Config, *>> BaseAppBarViewModel<*>.createItemLazy(
    noinline init: (T.() -> Unit)
) = lazy {
    this as BindableViewModel<*>
    // Runs only on first access of the delegated property, after which the same initialized item
    // is returned.
    val item = createItem<T>()
    init(item)
    return@lazy item
}
