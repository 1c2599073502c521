/*
 * Holds a value and exposes it through a lazily created BehaviorSubject, so each subscriber first
 * receives the current value and repeated values are dropped. addParameterBypass begins a builder
 * that, given an enabled flag, yields a ParameterBypass.
 */
package app.tallelor.kit.model.parameter

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

open class ManagedParameter<T>(defaultValue: T): Parameter<T> {
    @Transient
    protected var _observable: BehaviorSubject<T>? = null

    override val value: T = defaultValue

    override val observable: Observable<T> get() {
        if (_observable == null) {
            // this.value dispatches to any subclass override, so the subject starts from the
            // current value rather than the default.
            _observable = BehaviorSubject.createDefault(this.value)
        }

        return _observable!!.hide().distinctUntilChanged()
    }

    override fun toString(): String {
        return "ManagedParameter($value)"
    }

    class CreateBypass<T>(private val parameter: ManagedParameter<T>, private val valueParameter: Parameter<T>) {
        fun with(enabledParameter: Parameter<Boolean>): ParameterBypass<T> {
            return ParameterBypass(parameter, enabledParameter, valueParameter)
        }
    }

    fun addParameterBypass(valueParameter: Parameter<T>): CreateBypass<T> {
        return CreateBypass(this, valueParameter)
    }
}
