/*
 * Keeps one shared resource alive only while it has users: the first request creates it, and the
 * release that brings the count back to zero destroys it. The companion builders pair the create
 * lambda with either a custom destroy lambda or a close call for AutoCloseable types. request and
 * release are synchronized on the instance and share counter and resource. Each request must be
 * matched by exactly one release, which use guarantees through finally.
 */
package app.tallelor.kit.util

import java.io.InvalidClassException
import kotlin.reflect.KClass

/**
 * A thread safe class that holds a reference to an object
 * that should only exist if another object references this object
 */
class ReferenceCounter<T> private constructor(
    private val onCreateResource: () -> T,
    private val onDestroyResource: (T) -> Unit,
) {

    interface Builder<T> {
        fun destroy(destroy: (T) -> Unit): ReferenceCounter<T>

        @Throws(InvalidClassException::class)
        fun autoDestroy(): ReferenceCounter<T>
    }

    companion object {
        /**
         * Creates a ReferenceCounter with a resource that desires automatic destruction.
         */
        @Throws(InvalidClassException::class)
        inline fun <reified T : AutoCloseable> create(noinline create: () -> T): ReferenceCounter<T> {
            // The type bound already ensures AutoCloseable, so autoDestroy's class check cannot
            // reject this call.
            return create(T::class, create).autoDestroy()
        }

        inline fun <reified T : Any> create(noinline create: () -> T): Builder<T> {
            return create(T::class, create)
        }

        fun <T : Any> create(clazz: KClass<T>, create: () -> T): Builder<T> {
            return object : Builder<T> {
                override fun destroy(destroy: (T) -> Unit): ReferenceCounter<T>  {
                    return ReferenceCounter(onCreateResource = create, onDestroyResource = destroy)
                }

                @Throws(InvalidClassException::class)
                override fun autoDestroy(): ReferenceCounter<T> {
                    // The check fails before any resource exists, so a wrong type is caught when
                    // the counter is built, not when it is released.
                    if (!clazz.`is`(AutoCloseable::class)) {
                        throw InvalidClassException(
                            clazz.qualifiedName,
                            "Does not implement the AutoCloseable interface")
                    }
                    return ReferenceCounter(
                        onCreateResource = create,
                        onDestroyResource = { resource -> (resource as AutoCloseable).close() }
                    )
                }
            }
        }
    }

    @Volatile
    private var counter = 0

    @Volatile
    private var resource: T? = null

    @Synchronized
    fun request(): T {
        // Only the first user creates the resource. Two requests in a row give one creation, the
        // same instance twice, and counter 2.
        if (counter == 0) {
            resource = onCreateResource()
        }
        counter++
        return resource!!
    }

    @Synchronized
    fun release() {
        // Extra releases are ignored, so the counter never goes negative.
        if (counter <= 0) {
            return
        }

        // With counter 2 this leaves 1 and keeps the resource. With counter 1 it reaches 0 and
        // falls through to destroy.
        if (--counter > 0) {
            return
        }

        onDestroyResource(resource!!)
        // Clearing the field lets the next request after zero create a fresh resource.
        resource = null
    }

    /**
     * Does following actions:
     *
     * 1. Request usage
     * 2. Call [block] and pass the useable resource
     * 3. After [block] is finished, releases the requested resource
     *
     */
    inline fun<R> use(block: (T) -> R): R {
        // If creation throws inside request, counter stays 0, and release returns early without
        // destroying anything.
        try {
            return block(request())
        } finally {
            release()
        }
    }
}
