package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.UniqueEventRegister
import java.io.Closeable
import kotlin.reflect.KClass

/**
 * Base class for all supported feature interfaces.
 */
abstract class Feature : Closeable {

    private val listeners = UniqueEventRegister<ResourceChangeListener>()

    /**
     * Adds a listener for the given [ResourceChangeListener] event.
     */
    @Deprecated("Use Resource Provider")
    fun addResourceChangeListener(listener: ResourceChangeListener) {
        listeners.register(listener)
    }

    /**
     * Removes a listener for the given [ResourceChangeListener] event.
     */
    @Deprecated("Use Resource Provider")
    fun removeResourceChangeListener(listener: ResourceChangeListener) {
        listeners.deregister(listener)
    }

    /**
     * The reified overloads take the resource class from the type argument at the call site, so a
     * subclass writes notifyAdded<SomeResource>(urid) instead of passing a KClass.
     */
    protected inline fun <reified T : Resource> notifyAdded(resource: URID) {
        notifyAdded(T::class, resource)
    }

    protected inline fun <reified T : Resource> notifyRemoved(resource: URID) {
        notifyRemoved(T::class, resource)
    }

    protected inline fun <reified T : Resource> notifyChanged(resource: URID) {
        notifyChanged(T::class, resource)
    }

    protected fun <T : Resource> notifyAdded(clazz: KClass<T>, urid: URID) {
        // Each registered listener receives the same class and URID through its resourceAdded
        // callback.
        listeners.notify { resourceAdded(clazz, urid) }
    }

    protected fun <T : Resource> notifyRemoved(clazz: KClass<T>, urid: URID) {
        listeners.notify { resourceRemoved(clazz, urid) }
    }

    protected fun <T : Resource> notifyChanged(clazz: KClass<T>, urid: URID) {
        listeners.notify { resourceChanged(clazz, urid) }
    }

    /**
     * Closing drops every listener, so later notifications reach nobody. A subclass that overrides
     * close should call super to keep this behaviour.
     */
    override fun close() {
        listeners.clearAllListeners()
    }

    @Deprecated("Use Resource Provider")
    interface ResourceChangeListener {
        /**
         * A generic resource change listener for any resource belonging to any feature.
         */
        fun <T : Resource> resourceAdded(clazz: KClass<T>, urid: URID)

        /**
         * A generic resource change listener for any resource belonging to any feature.
         */
        fun <T : Resource> resourceRemoved(clazz: KClass<T>, urid: URID)

        /**
         * A generic resource change listener for any resource belonging to any feature.
         */
        fun <T : Resource> resourceChanged(clazz: KClass<T>, urid: URID)
    }

    /**
     * Extend this to override only the callbacks you need. The others do nothing.
     */
    @Deprecated("Use Resource Provider")
    abstract class AbstractResourceChangeListener : ResourceChangeListener {
        /**
         * Empty default implementation
         */
        override fun <T : Resource> resourceAdded(clazz: KClass<T>, urid: URID) {
            // Empty default implementation
        }

        /**
         * Empty default implementation
         */
        override fun <T : Resource> resourceRemoved(clazz: KClass<T>, urid: URID) {
            // Empty default implementation
        }

        /**
         * Empty default implementation
         */
        override fun <T : Resource> resourceChanged(clazz: KClass<T>, urid: URID) {
            // Empty default implementation
        }
    }
}
