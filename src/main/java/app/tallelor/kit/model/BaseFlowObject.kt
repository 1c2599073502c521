/*
 * Publishes changes to an object's properties as a stream of Change events. A setter or helper
 * calls notifyChange, which reads the property's current value by reflection and emits a Change
 * holding this object, the property and the value wrapped by getWeakRef. Subscribers either read
 * onChange directly or use onPropertyChange, which keeps the events for one property as a
 * StateFlow seeded with its current value. The Value delegate notifies on every assignment, while
 * tryNotifyChange notifies only when a block really alters the value.
 */
package app.tallelor.kit.model

import app.tallelor.kit.model.FlowObject.Change
import app.tallelor.kit.util.getWeakRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.isAccessible
import kotlin.properties.ReadWriteProperty

/**
 * A base class that represent a type of [FlowObject].
 */
open class BaseFlowObject : FlowObject {

    /**
     * The unlimited extra buffer lets tryEmit succeed without suspending while collectors lag;
     * with no replay, events emitted while nothing collects are not delivered later.
     */
    @Transient
    private val onChangeSharedFlow = MutableSharedFlow<Change>(extraBufferCapacity = Channel.UNLIMITED)
    override val onChange = onChangeSharedFlow.asSharedFlow()

    /**
     * Started eagerly, the StateFlow holds the getter's current value until a matching Change
     * arrives, and distinctUntilChanged drops repeats of the same value; it stays active until the
     * scope is cancelled.
     */
    override fun <T : FlowObject, V> onPropertyChange(scope: CoroutineScope, property: KProperty1<T, V>): StateFlow<V?> =
        onChangeSharedFlow
            .filter { it.equals(property) }
            .map { it.valueAs<V>()}
            .distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, property.getter.call(this))

    override fun <T : FlowObject, V> launchCollectProperty(
        scope: CoroutineScope,
        property: KProperty1<T, V>,
        collect: suspend (value: V?) -> Unit
    ): Job = onPropertyChange(scope, property).onEach(collect).launchIn(scope)


    /**
     * Emit a change event with provided property to subscribers.
     *
     * @param property The property that will be used in the change event.
     * @return true if the event was successfully emitted.
     */
    protected open fun notifyChange(property: KMutableProperty<*>): Boolean {
        // Read the current value, temporarily making the accessors accessible if needed
        val value = if (property.getter.isAccessible && property.setter.isAccessible) {
            // Both accessors are already accessible, so the value is read without touching their
            // flags.
            property.getter.call(this)
        } else {
            // Both flags are saved first so the finally block restores them even when the getter
            // throws.
            val accessible = property.getter.isAccessible to property.setter.isAccessible
            property.getter.isAccessible = true
            property.setter.isAccessible = true
            try {
                property.getter.call(this)
            } finally {
                property.getter.isAccessible = accessible.first
                property.setter.isAccessible = accessible.second
            }
        }
        // The result is whatever tryEmit returns, so callers can tell whether the event was
        // accepted.
        return onChangeSharedFlow.tryEmit(Change(this, property, value?.getWeakRef()))
    }

    /**
     * Execute the [block] before notify change for the [property].
     */
    protected fun notifyChange(property: KMutableProperty<*>, block: () -> Unit) {
        // The block runs first so the emitted Change carries the value as it stands after the
        // block.
        block()
        notifyChange(property)
    }

    /**
     * Execute the [block] then notify change for the [property] if value changed.
     */
    protected fun tryNotifyChange(property: KMutableProperty<*>, block: () -> Unit): Boolean {
        val isAccessible = property.getter.isAccessible
        try {
            property.getter.isAccessible = true
            // A bound property reference is read directly; an unbound one is read through its
            // getter with this object as the receiver.
            val oldValue =
                if (property is KProperty0<*>) property.get() else property.getter.call(this)
            block()
            if (oldValue == if (property is KProperty0<*>) property.get() else property.getter.call(
                    this
                )
            ) {
                // For example, if the block sets a value of 5 to 5 again, both reads are equal,
                // nothing is emitted and false is returned.
                return false
            }
            notifyChange(property)
        } finally {
            property.isAccessible = isAccessible
        }
        return true
    }

    class Value<T : BaseFlowObject, V>(private var value: V) : ReadWriteProperty<T, V> {

        override fun getValue(thisRef: T, property: KProperty<*>): V = value

        override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
            this.value = value
            // Every assignment notifies, even one that stores an equal value; the cast holds
            // because Kotlin calls setValue only for var properties.
            thisRef.notifyChange(property as KMutableProperty<*>)
        }
    }
}
