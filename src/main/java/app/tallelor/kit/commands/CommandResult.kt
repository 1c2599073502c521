/*
 * Waits for a queued command's result and returns it as the requested type. The throwing variants
 * surface a failed wait or a type mismatch, and the nullable variants turn both into null.
 */
package app.tallelor.kit.commands

import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import kotlin.reflect.full.safeCast

class CommandResult(private val item: CommandQueueItem<*>) {

    suspend inline fun <reified T : Any> awaitResultOrThrow(): T {
        return awaitResultOrThrow(T::class)
    }

    suspend fun <T : Any> awaitResultOrThrow(clazz: KClass<T>): T {
        val result = item.result.await()
        // A result of another type throws a cast exception here instead of returning.
        return clazz.cast(result)
    }

    suspend inline fun <reified T : Any> awaitResultOrNull(): T? {
        return awaitResultOrNull(T::class)
    }

    suspend fun <T : Any> awaitResultOrNull(clazz: KClass<T>): T? {
        return try {
            clazz.safeCast(item.result.await())
        } catch (e: Exception) {
            null
        }
    }
}
