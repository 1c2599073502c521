/*
 * KGson wraps one Gson instance and forwards every call to it, so that Kotlin callers can name the
 * target type as a reified T instead of passing a Class or Type. The plain fromJson variants pass
 * T::class.java, which drops type arguments, so List<String> reaches Gson as a raw List. The
 * fromJsonGeneric variants build an anonymous TypeToken subclass, so the full parameterized type
 * is kept. Overloads that take a default return it whenever Gson yields null, for example for the
 * JSON literal null.
 */
package com.google.gson

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.Reader
import java.lang.reflect.Type

 /** Provides Kotlin specific overloads of Gson methods */
class KGson(val gson: Gson) {

    /**
     * Overload of Gson.fromJson(json: String, classOfT: Class<T>) with a reified type
     *
     * @param json the json string
     * @param T the class to deserialize into
     * @return the parsed T, throws EmptyJSONResultException when the result is null
     */
    inline fun<reified T:Any> requireFromJson(json: String): T = gson.fromJson(json, T::class.java)?: throw EmptyJSONResultException()
    /**
     * Returns null where Gson yields null, whereas requireFromJson throws in that case.
     */
    inline fun<reified T:Any> fromJson(json: String): T? = gson.fromJson(json, T::class.java)
    /**
     * The default lambda runs only when the parse result is null, so building the fallback costs
     * nothing on success.
     */
    inline fun<reified T:Any> fromJson(json: String, default: () -> T): T = gson.fromJson(json, T::class.java)?: default()

    /**
     * Because the function is inline and reified, the TypeToken object captures T with its
     * arguments, so a type like Map<String, Int> is deserialized with those key and value types.
     */
    inline fun<reified T:Any> fromJsonGeneric(json: String): T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    inline fun<reified T:Any> fromJsonGeneric(json: String, default: () -> T): T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default()
    /**
     * Unlike the lambda overload, this default value is built by the caller before parsing, even
     * when it is not used.
     */
    inline fun<reified T:Any> fromJsonGeneric(json: String, default: T): T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default


    /**
     * These overloads read from the given Reader but follow the same null and default rules as the
     * String overloads.
     */
    inline fun<reified T:Any> fromJson(json : Reader) : T = gson.fromJson(json, T::class.java)
    inline fun<reified T:Any> fromJson(json : Reader, default: () -> T): T = gson.fromJson(json, T::class.java)?: default()
    inline fun<reified T:Any> fromJson(json : Reader, default: T): T = gson.fromJson(json, T::class.java)?: default
    inline fun<reified T:Any> fromJsonGeneric(json : Reader) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    inline fun<reified T:Any> fromJsonGeneric(json : Reader, default: () -> T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default()
    inline fun<reified T:Any> fromJsonGeneric(json : Reader, default: T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default

    inline fun<reified T:Any> fromJsonGeneric(json : JsonReader) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    inline fun<reified T:Any> fromJsonGeneric(json : JsonReader, default: () -> T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default()
    inline fun<reified T:Any> fromJsonGeneric(json : JsonReader, default: T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default

    inline fun<reified T:Any> fromJson(json : JsonElement) : T = gson.fromJson(json, T::class.java)
    inline fun<reified T:Any> fromJson(json : JsonElement, default: () -> T): T = gson.fromJson(json, T::class.java)?: default()
    inline fun<reified T:Any> fromJson(json : JsonElement, default: T): T = gson.fromJson(json, T::class.java)?: default
    inline fun<reified T:Any> fromJsonGeneric(json : JsonElement) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    inline fun<reified T:Any> fromJsonGeneric(json : JsonElement, default: () -> T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default()
    inline fun<reified T:Any> fromJsonGeneric(json : JsonElement, default: T) : T = gson.fromJson<T>(json, object : TypeToken<T>() {}.type)?: default

    /**
     * Overloads of Gson.toJson methods for usage with kotlin
     */
    fun <T> toJson(src: T): String = gson.toJson(src)

    /**
     * Passes the declared type T to Gson, whereas toJson(src) lets Gson take the type from the
     * runtime class of src.
     */
    inline fun <reified T> toJsonGeneric(src: T): String = gson.toJson(src, object : TypeToken<T>() {}.type)
    fun <T> toJson(src: T, writer: Appendable) = gson.toJson(src,  writer)
    inline fun <reified T> toJsonGeneric(src: T, writer: Appendable) = gson.toJson(src, object : TypeToken<T>() {}.type,  writer)
    inline fun <reified T> toJsonGeneric(src: T, writer: JsonWriter) = gson.toJson(src, object : TypeToken<T>() {}.type,  writer)
    fun toJson(jsonElement: JsonElement): String = gson.toJson(jsonElement)
    fun toJson(jsonElement: JsonElement, writer: Appendable) = gson.toJson(jsonElement, writer)
    /**
     * Serializes only the builder's jsonObject property.
     */
    fun toJson(jsonBuilder: JsonObjectBuilder): String = gson.toJson(jsonBuilder.jsonObject)

}
