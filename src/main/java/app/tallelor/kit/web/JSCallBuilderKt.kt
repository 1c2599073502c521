/*
 * Adds execute overloads that build the parser from the target type. The reified form passes T's
 * KClass. The KClass form returns Unit for Unit and otherwise deserialises the string with Gson,
 * throwing when Gson yields null.
 */
@file:JvmName("JSCallBuilderKt")

package app.tallelor.kit.web

import com.google.gson.EmptyJSONResultException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

suspend inline fun <reified T: Any> JSCallBuilder<T>.execute(scope: CoroutineScope): JSCallResult<T> {
    return execute(scope, T::class)
}

suspend fun <T: Any> JSCallBuilder<T>.execute(scope: CoroutineScope, clazz: KClass<T>): JSCallResult<T> {
    return execute(scope) {
        when {
            // The empty block evaluates to Unit, and the result string is ignored.
            clazz.isInstance(Unit) -> {}
            clazz.isInstance(String) -> it
            // everything else is parsed from the JSON result
            else -> WebInterface.gson.gson.fromJson(it, clazz.java) ?: throw EmptyJSONResultException()
        } as T
    }
}
