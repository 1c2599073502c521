/*
 * Shares one lazily created resource among coroutine callers by counting requests. The first
 * request creates it with the create lambda, and the release that brings the count back to zero
 * destroys it and clears the reference. A Mutex serializes request and release, so creation and
 * destruction never interleave. The companion create functions return a Builder, whose destroy or
 * autoDestroy decides how the resource is torn down. Every request must be paired with exactly one
 * release, and use does this for the caller.
 */
package app.tallelor.kit.util

import java.io.InvalidClassException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CoReferenceCounter<T> private constructor(
    private val onCreateResource: suspend CoroutineScope.() -> T,
    private val onDestroyResource: suspend CoroutineScope.(T) -> Unit
) {

    interface Builder<T> {
        fun destroy(destroy: suspend CoroutineScope.(T) -> Unit): CoReferenceCounter<T>
        @Throws(InvalidClassException::class)
        fun autoDestroy(): CoReferenceCounter<T>
    }

    @Volatile
    private var counter: Int = 0

    @Volatile
    private var resource: T? = null
    private val mutex = Mutex()

    /**
     * Example: with the counter at 0 the resource is created and the counter becomes 1; a second
     * call returns the same instance and the counter becomes 2.
     */
    suspend fun request(scope: CoroutineScope): T {
        mutex.withLock {
            if (counter == 0)
                resource = onCreateResource.invoke(scope)
            counter++
            return resource!!
        }
    }

    suspend fun release(scope: CoroutineScope) {
        mutex.withLock {
            // A release while the counter is already 0 does nothing, so extra releases never push
            // the count negative or destroy twice.
            if (counter > 0) {
                counter--
                if (counter <= 0) {
                    // Destruction runs while the lock is held, so a concurrent request waits and
                    // then creates a fresh resource.
                    onDestroyResource.invoke(scope, resource!!)
                    resource = null
                }
            }
        }
    }

    suspend inline fun <R> use(scope: CoroutineScope, block: (T) -> R): R {
        return try {
            block.invoke(request(scope))
        } finally {
            // Runs even when block throws, which keeps the count balanced.
            release(scope)
        }
    }

    companion object {
        @Throws(InvalidClassException::class)
        inline fun <reified T : AutoCloseable> create(noinline create: suspend CoroutineScope.() -> T): CoReferenceCounter<T> {
            // autoDestroy is applied at once, so the last release closes the resource.
            return create(T::class, create).autoDestroy()
        }

        inline fun <reified T: Any> create(noinline create: suspend CoroutineScope.() -> T): Builder<T> {
            return create(T::class, create)
        }

        fun <T: Any> create(clazz: KClass<T>, create: suspend CoroutineScope.() -> T): Builder<T> {
            return object : Builder<T> {
                override fun destroy(destroy: suspend CoroutineScope.(T) -> Unit): CoReferenceCounter<T> {
                    return CoReferenceCounter(create, destroy)
                }

                @Throws(InvalidClassException::class)
                override fun autoDestroy(): CoReferenceCounter<T> {
                    when {
                        // Throws instead of building a counter when clazz fails the AutoCloseable
                        // check.
                        !clazz.`is`(AutoCloseable::class) ->
                            throw InvalidClassException(clazz.qualifiedName, "Does not implement the AutoCloseable interface")

                        else -> return CoReferenceCounter(create) { resource ->
                            (resource as AutoCloseable).close()
                        }
                    }
                }
            }
        }
    }

}
