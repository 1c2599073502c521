/*
 * Adds a way to re-run initialization with the stored config. The rerun reaches every
 * ConfigurableLifecycleViewModel in lifecycleRegistry and, through each child's own initialize,
 * the whole tree below it.
 */
package app.tallelor.ui.viewmodels

import androidx.lifecycle.Lifecycle
import app.tallelor.ui.databinding.BindableViewModel
import kotlin.reflect.KClass

abstract class ConfigurableLifecycleViewModel<CONFIG : BindableViewModel.Config>(br : KClass<*>)  : LifecycleViewModel<CONFIG>(br) {
    fun reinitializeChildren() {
        lifecycleRegistry.filterIsInstance<ConfigurableLifecycleViewModel<*>>().forEach {
            it.reinitialize()
        }
    }

    fun reinitialize() {
        initialize(config)
    }

    override fun initialize(config: CONFIG) {
        // When resumed, bindings are dropped before and rebuilt after, so they are not live while
        // the config and children change.
        val resumed = currentLifecycleState == Lifecycle.Event.ON_RESUME
        if (resumed) disposeBindings()
        super.initialize(config)
        reinitializeChildren()
        if (resumed) setupBindings()
    }
}
