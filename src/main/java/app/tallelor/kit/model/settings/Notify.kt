/*
 * Keeps the value inside the delegate itself and returns it as stored. Every assignment runs
 * adjust first and then calls notify on the owning RxObject.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.model.RxObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate of an [RxObject] that notifies the owner's observers on every set; [adjust],
 * when given, turns the assigned value into the stored one (e.g. a clamp).
 */
class Notify<T>(private var value: T, private val adjust: ((T) -> T)? = null) : ReadWriteProperty<RxObject, T> {
    override fun getValue(thisRef: RxObject, property: KProperty<*>): T = value

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: RxObject, property: KProperty<*>, value: T) {
        this.value = adjust?.invoke(value) ?: value
        // The cast is unchecked because the delegate interface only gives KProperty<*>. notify
        // runs even when the new value equals the old one.
        thisRef.notify(property as KProperty<T>)
    }
}
