/*
 * Property delegate holding an AutoCloseable; assigning a new value closes the previous one under
 * a lock, while reads go straight to the volatile field.
 */
package app.tallelor.kit.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SafeClose<T : AutoCloseable>(initialValue: T? = null):
    ReadWriteProperty<Any?, T?> {
    @Volatile
    var value: T? = initialValue
        private set

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        synchronized(this) {
            this.value?.close()
            this.value = value
        }
    }
}
