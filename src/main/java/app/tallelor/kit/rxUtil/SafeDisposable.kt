/*
 * Property delegate holding one Disposable; assigning a new value disposes the previous one first.
 */
package app.tallelor.kit.rxUtil

import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SafeDisposable(initialValue: Disposable? = null) : ReadWriteProperty<Any?, Disposable?> {
  var value: Disposable? = initialValue
    private set

  override fun getValue(thisRef: Any?, property: KProperty<*>): Disposable? = value

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Disposable?) {
    // Assigning the same instance again disposes it, and assigning null disposes the old value and
    // empties the slot.
    this.value?.dispose()
    this.value = value
  }

}
