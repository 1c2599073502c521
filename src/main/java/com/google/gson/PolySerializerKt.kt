/*
 * Builds a PolyWrap tagged with the value's runtime class, or T's class when the value is null.
 */
@file:JvmName("PolySerializerKt")

package com.google.gson

@Deprecated("We now use URID for determining serialization type", ReplaceWith(""))
inline fun <reified T: Any> polyWrap(value: T?): PolyWrap<T> {
    return PolyWrap(value?.javaClass ?: T::class.java, value)
}
