/*
 * Holds a value that can override a default: reads return the stored value only while the override
 * is enabled, otherwise the default. Changes to the default or to the enabled flag also notify
 * value through RxObject, and getFlow and getState expose these notifications as flows.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.model.RxObject
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

open class Setting<T> constructor(defaultValue: T, isEnabled: Boolean) : RxObject() {
	var defaultValue: T = defaultValue
		set(value) {
			// When tryNotify returns true for the change, value is notified as well, because its
			// getter falls back to defaultValue whenever the override is off.
			if (tryNotify(::defaultValue) {
				field = value
			}) {
				notify(Setting<T>::value)
			}
		}

	var enabled: Boolean = isEnabled
		set(value) {
			if (tryNotify(::enabled) {
				field = value
			}) {
				notify(Setting<T>::value)
			}
		}

	var value: T = defaultValue
		get() = if (enabled) field else defaultValue
		set(value) {
			field = value
			// Storing a value equal to the default turns the override off, so reset ends disabled.
			// Any other value turns it on.
			if (value == defaultValue) {
				enabled = false
			} else if (!enabled) {
				enabled = true
			}
			notify(Setting<T>::value)
		}

	// The stored value, whether or not the override is enabled
	@Suppress("UNCHECKED_CAST")
	val overrideValue: T
		get() =
			::value.javaField?.get(this) as T

	fun reset() {
		value = defaultValue
	}

	data class State<T>(
		val value: T,
		val enabled:Boolean,
		val defaultValue:T
	)

	fun getFlow(): StateFlow<T> =
		flowFor(Setting<T>::value)

	/**
	 * Emits a State each time any of the three flows changes, pairing the effective value with the
	 * flag and the default.
	 */
	fun getState(): Flow<State<T>> =
		combine(
			flowFor(Setting<T>::value),
			flowFor(Setting<T>::enabled),
			flowFor(Setting<T>::defaultValue),
			{ value, enabled, defaultValue ->
				State(value, enabled, defaultValue)
			}
		)
}
