package app.tallelor.ui.databinding

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A bindable property delegate implementation for a BRBindableViewModel
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(): ReadWriteProperty<T, V> = object : ReadWriteProperty<T, V> {
    // The BR id comes from the property name. An unknown name makes writes a no-op and reads
    // return null.
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) = thisRef.setValue(property, value)
    // The cast is unchecked because V is erased, so a wrong stored type only fails where the value
    // is used.
    override fun getValue(thisRef: T, property: KProperty<*>): V = thisRef.getValue(property) as V
}

/**
 * A bindable property delegate implementation for a BRBindableViewModel with a default value
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(default: V): ReadWriteProperty<T, V>
        = object : ReadWriteProperty<T, V> {
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) = thisRef.setValue(property, value)
    // The default is returned when nothing is stored. This name lookup throws if no BR field
    // matches.
    override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.getValue(property, default) as V
}

/**
 * A bindable property delegate implementation for a BRBindableViewModel with a default value
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(noinline default: () -> V): ReadWriteProperty<T, V>
        = object : ReadWriteProperty<T, V> {
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) = thisRef.setValue(property, value)
    // The lambda is passed on rather than evaluated here.
    override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.getValue(property, default) as V
}

/**
 * A bindable property delegate implementation for a BRBindableViewModel with a non default BR id
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(id: Int): ReadWriteProperty<T, V>
        = object : ReadWriteProperty<T, V> {
    // An explicit id skips the name lookup, so the property name need not match any BR field.
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) { thisRef.setValue(id, value) }
    override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.getValue<V>(id) as V
}

/**
 * A bindable property delegate implementation for a BRBindableViewModel with a non default BR id with a default value
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(id: Int, default: V): ReadWriteProperty<T, V>
        = object : ReadWriteProperty<T, V> {
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) { thisRef.setValue(id, value) }
    // Wrapping the default in a lambda reuses the same getValue(id, default) path.
    override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.getValue(id) { default } as V
}

/**
 * A bindable property delegate implementation for a BRBindableViewModel with a non default BR id with a default value
 */
inline fun <T : BRBindableViewModel<*>, V> Bindable(id: Int, noinline default: () -> V): ReadWriteProperty<T, V>
        = object : ReadWriteProperty<T, V> {
    override fun setValue(thisRef: T, property: KProperty<*>, value: V) { thisRef.setValue(id, value) }
    override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.getValue(id, default)
}
