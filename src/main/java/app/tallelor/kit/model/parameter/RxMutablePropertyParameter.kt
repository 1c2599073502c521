/*
 * Adapts a mutable property of an RxObject into a MutableParameter, reading and writing it by
 * reflection and taking changes from the object's observableForProperty.
 */
package app.tallelor.kit.model.parameter

import app.tallelor.kit.model.RxObject
import io.reactivex.Observable
import kotlin.reflect.KMutableProperty

class RxMutablePropertyParameter<T>(private val obj: RxObject,
                                    private val property: KMutableProperty<T>
): MutableParameter<T> {
    override var value: T
        get() = property.getter.call(obj)
        set(value) = property.setter.call(obj, value)

    override val observable: Observable<T>
        get() = obj.observableForProperty(property)
}
