/*
 * Forwards each emitted value into the wrapped mutable property by setting it.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.reflect.KMutableProperty0

internal class CreateJobsLaunchCollector(private val property: KMutableProperty0<Any>) {

    suspend fun emit(value: Any) {
        property.set(value)
    }

}
