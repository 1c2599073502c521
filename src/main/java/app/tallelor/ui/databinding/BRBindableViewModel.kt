/*
 * Maps Kotlin property references to data binding ids by finding a static int field with the same
 * name on the given BR class. It then forwards to the id-based accessors of BindableViewModel. The
 * try-style lookups return null when no field matches, so setters do nothing and getters return
 * null. idFor instead throws NoSuchElementException. The bind helpers collect a Flow in
 * viewModelScope and raise change notifications on each emission.
 */
package app.tallelor.ui.databinding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

/**
 * A BindableViewModel with BR int id support property setters/getters
 */
abstract class BRBindableViewModel<CONFIG : BindableViewModel.Config>(private val br: KClass<*>) : BindableViewModel<CONFIG>() {

    /**
     * When the property name has no BR field, these calls silently do nothing.
     */
    fun <R> setValue(property: KProperty<R>, value: R) { tryGetIdForProperty(property)?.let { id -> setValue(id, value) } }
    fun <R> setValueSilent(property: KProperty<R>, value: R) { tryGetIdForProperty(property)?.let { id -> setValueSilent(id, value) } }
    fun <R> forceSetValue(property: KProperty<R>, value: R) { tryGetIdForProperty(property)?.let { id -> forceSetValue(id, value) } }
    /**
     * Also returns false when the property has no BR id.
     */
    fun <R> trySetValue(property: KProperty<R>, value: R): Boolean = tryGetIdForProperty(property)?.let { id -> trySetValue(id, value) } ?: false
    fun <R> getValue(property: KProperty<R>): R? = tryGetIdForProperty(property)?.let { id -> getValue(id) }
    /**
     * Both default overloads resolve the id with idFor, so a missing BR field throws instead of
     * falling back to the default.
     */
    fun <R> getValue(property: KProperty<R>, default: (() -> R)): R = getValue(idFor(property), default)
    fun <R> getValue(property: KProperty<R>, default: R): R = getValue(idFor(property)) { default }

    /**
     * getInt(null) reads a static field of the BR class, its own or inherited (app.tallelor.BR
     * extends app.tallelor.ui.BR). The field is searched by reflection on
     * every call.
     */
    fun tryGetIdForProperty(property: KProperty<*>): Int? = br.java.fields
        .find { field -> field.name == property.name }
        ?.getInt(null)

    /**
     * Same lookup as idFor; notifyPropertyChanged depends on it, so an unknown property throws
     * there.
     */
    fun getIdForProperty(property: KProperty<*>) = idFor(property)

    fun idFor(property: KProperty<*>): Int = br.java.fields
        .first { field -> field.name == property.name }
        .getInt(null)

    fun notifyPropertyChanged(property: KProperty<*>) { notifyPropertyChanged(getIdForProperty(property)) }
    fun notifyPropertiesChanged(vararg properties: KProperty<*>) = properties.forEach { notifyPropertyChanged(it) }
    /**
     * The change notification is sent only after block finishes without throwing.
     */
    protected fun <T> notify(property: KMutableProperty<T>, block: () -> Unit) { block(); notifyPropertyChanged(property) }
    /**
     * The emitted value is ignored; each emission only triggers notifications. The Job ends when
     * the flow completes or viewModelScope is cancelled.
     */
    fun <T> bind(flow: Flow<T>, vararg properties: KProperty<*>): Job = flow.onEach { notifyPropertiesChanged(*properties) }.launchIn(viewModelScope)
    fun <T> bind(flow: Flow<T>, property: KProperty<*>): Job = flow.onEach { notifyPropertyChanged(property) }.launchIn(viewModelScope)
    /**
     * The callback runs before the notification, so bound views read state the callback has
     * already updated.
     */
    fun <T> bind(flow: Flow<T>, property: KProperty<*>, callback: (T) -> Unit): Job = flow.onEach { callback(it); notifyPropertyChanged(property) }.launchIn(viewModelScope)
}
