/*
 * Contract for adding, removing and checking listeners of type T, with += and -= as operator
 * forms.
 */
package app.tallelor.kit.util

interface EventRegister<T> {
    operator fun plusAssign(listener: T)
    operator fun minusAssign(listener: T)

    fun register(listener: T)
    fun deregister(listener: T)
    fun contains(listener: T): Boolean
    fun hasListener(listener: T): Boolean
}
