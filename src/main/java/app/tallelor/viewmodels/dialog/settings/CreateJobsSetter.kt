/*
 * Suspending function object that stores each String it receives into the target property.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.reflect.KMutableProperty0

internal class CreateJobsSetter(private val target: KMutableProperty0<String>) :
    (suspend (String) -> Unit) {

    override suspend fun invoke(value: String) {
        target.set(value)
    }

}
