/*
 * Declares an observable-object contract: implementers publish each property write as a Change on
 * onChange, and expose a property either as a StateFlow or as a Job collecting it within the
 * caller's CoroutineScope. A Change holds the new value only through a WeakReference, so value
 * reads null once the referent is collected.
 */
package app.tallelor.kit.model

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty

interface FlowObject {

    data class Change(val sender: FlowObject, val property: KMutableProperty<*>, private val _value: WeakReference<*>?) {
        val value: Any? get() = _value?.get()
        /**
         * Throws when the Change was built with a null reference; the cast to T is unchecked.
         */
        fun <T> valueAs() = _value!!.get() as T
        override fun toString() = "${sender::class.simpleName}::${property.name}"
        override fun hashCode() = sender.hashCode() * 31 + property.hashCode()
        fun equals(property: KProperty<*>) = property == this.property || property.name == this.property.name
        /**
         * A property matches by identity or by name alone, and a String matches the property name.
         */
        override fun equals(other: Any?) = when (other) {
            is KProperty<*> -> other == property || other.name == property.name
            is String -> other == property.name
            else -> super.equals(other)
        }
    }

	val onChange: SharedFlow<Change>

	fun <T : FlowObject, V> onPropertyChange(scope: CoroutineScope, property: kotlin.reflect.KProperty1<T, V>): StateFlow<V?>

    fun <T : FlowObject, V> launchCollectProperty(scope: CoroutineScope, property: kotlin.reflect.KProperty1<T, V>, collect: suspend (V?) -> Unit): Job
}
