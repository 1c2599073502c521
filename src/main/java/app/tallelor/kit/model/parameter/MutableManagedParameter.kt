/*
 * Settable ManagedParameter: each assignment stores the value and, if the subject already exists,
 * emits it to subscribers.
 */
package app.tallelor.kit.model.parameter

class MutableManagedParameter<T>(defaultValue: T): ManagedParameter<T>(defaultValue), MutableParameter<T> {

    override var value: T = defaultValue
        set(value) {
            field = value
            _observable?.onNext(value!!)
        }

    override fun toString(): String {
        return "MutableManagedParameter<$value>"
    }
}
