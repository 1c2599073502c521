/*
 * Reflection helpers: one tests whether two classes are related by subclassing in either
 * direction; the other is a checked cast.
 */
package app.tallelor.kit.util

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

infix fun <T : Any> KClass<T>.`is`(other: KClass<*>): Boolean =
    this.isSubclassOf(other) || other.isSubclassOf(this)

inline fun <T, R: Any> T.`as`(clazz: KClass<R>): R? =
    if(clazz.isInstance(this)) this as R else null
