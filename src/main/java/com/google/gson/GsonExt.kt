/*
 * Collects Gson helpers: reified type tokens, a serialized-name lookup for Kotlin properties,
 * chainable JsonArray adds, typed adapter registration and the gson factory that wraps a
 * configured Gson in KGson. The factory installs a deserialization exclusion strategy before
 * applying the caller's block, so the caller's settings are added on top of it. When
 * deserializing, fields whose Kotlin property is read-only are skipped.
 */
package com.google.gson

import app.tallelor.kit.util.ALog
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

/**
 * The anonymous subclass keeps T's full generic type, so typeOf<List<String>>() still carries the
 * String argument that List::class.java would lose.
 */
inline fun <reified T> typeOf(): Type = object : com.google.gson.reflect.TypeToken<T>() {}.type
inline fun <reified T> typeTokenOf(): TypeToken<T> = object : TypeToken<T>() {}

/**
 * Checks the backing field's SerializedName first, then the property's own annotations, and falls
 * back to the Kotlin name, so an unannotated property yields its plain name.
 */
@OptIn(ExperimentalStdlibApi::class)
val <R> KProperty<R>.serialName: String get() =
    javaField?.getAnnotation(SerializedName::class.java)?.value
        ?: annotations.firstNotNullOfOrNull { it as? SerializedName }?.value
        ?: name

fun JsonArray.addElement(value: JsonElement?): JsonArray = apply { add(value) }
fun JsonArray.addElement(value: Boolean?): JsonArray = apply { add(value) }
fun JsonArray.addElement(value: Char?): JsonArray = apply { add(value) }
fun JsonArray.addElement(value: Number?): JsonArray = apply { add(value) }
fun JsonArray.addElement(value: String?): JsonArray = apply { add(value) }

inline fun <reified T : Any> GsonBuilder.registerTypeAdapter(typeAdapter: Any): GsonBuilder =
    registerTypeAdapter(T::class.java, typeAdapter) as GsonBuilder

@Deprecated("We now use URID for determining serialization type",ReplaceWith(""))
inline fun <reified T : Any> GsonBuilder.registerPolyTypeAdapter(): GsonBuilder =
    registerTypeAdapter(PolyWrap::class.java, PolySerializer<T>())

@Deprecated("We now use URID for determining serialization type",ReplaceWith(""))
inline fun <reified T : Any> GsonBuilder.registerPolyTypeAdapter(noinline block: ((String) -> Class<out T>?)): GsonBuilder =
    registerTypeAdapter(PolyWrap::class.java, PolySerializer<T>(block))

inline fun gson(): KGson = gson {}

fun gson(block: GsonBuilder.() -> Unit): KGson {
    val gson = GsonBuilder().addDeserializationExclusionStrategy(object : ExclusionStrategy {
        // A null field is always skipped. A field with no matching member property is kept. A
        // matching property that is not a KMutableProperty, such as a val, is skipped and logged.
        override fun shouldSkipField(f: FieldAttributes?): Boolean = if (f == null) {
            true
        } else {
            f.declaringClass.kotlin.memberProperties.find { it.name == f.name }?.let { property ->
                (property !is KMutableProperty<*>).also { excluded ->
                    if (excluded) {
                        ALog.w<KGson>("Excluded immutable property: ${f.name}")
                    }
                }
            } ?: false
        }

        override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
    }).apply(block).create()
    return KGson(gson)
}

inline fun JsonObject.builder(): JsonObjectBuilder = JsonObjectBuilder(this)

internal inline fun JsonObject.reader(): JsonObjectReader = JsonObjectReader(this)
