/*
 * Holds a result that setOutput fills in later; reading value while it is unset throws.
 */
package app.tallelor.kit.util

class Out<T> {
    private var _value: T? = null
    val value: T
        get() = _value!!
    val hasValue: Boolean
        get() = _value != null
    fun setOutput(value: T) {
        _value = value
    }
}
