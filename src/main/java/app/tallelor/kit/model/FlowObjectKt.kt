/*
 * Adds a name-or-identity match between a property and a Change, and flow(), which hands the
 * property to the receiver's onPropertyChange.
 */
package app.tallelor.kit.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty

fun <T> KProperty<T>.equals(change: FlowObject.Change) = this == change.property || this.name == change.property.name

fun <T: FlowObject, V> KMutableProperty1<T, V>.flow(scope: CoroutineScope, receiver: T): Flow<V?> =
    receiver.onPropertyChange(scope, this)
