/*
 * Pairs a sending RxObject with a reflected property; data-class equality compares both.
 */
package app.tallelor.kit.model

import kotlin.reflect.KProperty

data class RxObjectEvent(val sender: RxObject, val property: KProperty<*>)
