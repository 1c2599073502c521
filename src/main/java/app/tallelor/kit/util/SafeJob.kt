package app.tallelor.kit.util

import kotlinx.coroutines.Job
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A mutable property that helps in safely switching the [Job] in an unsynchronized context
 *
 * If a previous job was set and it is not null and not cancelled, it is cancelled when this property is set again with a new job.
 */
class SafeJob(initialValue: Job? = null) : ReadWriteProperty<Any?, Job?> {
    @Volatile
    var value = initialValue
        private set

    override operator fun getValue(thisRef: Any?, property: KProperty<*>) = value
    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Job?) {
        // Locking makes cancel-then-replace one step, so two concurrent sets cannot both skip
        // cancelling the same previous job.
        synchronized(this) {
            // An already cancelled job is left alone; setting null cancels the current job and
            // clears it.
            this.value?.takeIf { !it.isCancelled }?.cancel()
            this.value = value
        }
    }
}
