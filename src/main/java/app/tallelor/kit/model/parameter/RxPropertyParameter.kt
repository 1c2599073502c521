/*
 * Read-only counterpart: exposes a property of an RxObject as a Parameter, reading it reflectively
 * on each access and observing it through observableForProperty.
 */
package app.tallelor.kit.model.parameter

import app.tallelor.kit.model.RxObject
import io.reactivex.Observable
import kotlin.reflect.KProperty

class RxPropertyParameter<T>(private val obj: RxObject,
                             property: KProperty<T>): Parameter<T> {

    private val property = property

    override val value: T
        get() = this.property.getter.call(obj)

    override val observable: Observable<T>
        get() = obj.observableForProperty(property)
}
