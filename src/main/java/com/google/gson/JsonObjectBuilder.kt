/*
 * Wraps a JsonObject in a builder whose methods each return the builder itself, so properties can
 * be added in a chain and create returns the same wrapped object. Values are routed by runtime
 * type: strings, numbers, booleans and chars become primitives. When a serialization context is
 * given, Serializable values serialize themselves and any other value is handed to the context.
 */
package com.google.gson

class JsonObjectBuilder(val jsonObject: JsonObject) {
    constructor() : this(JsonObject())

    fun add(property: String, value: JsonElement): JsonObjectBuilder = apply { jsonObject.add(property, value) }
    fun addProperty(property: String, value: String): JsonObjectBuilder = apply { jsonObject.addProperty(property, value) }
    fun addProperty(property: String, value: Number): JsonObjectBuilder = apply { jsonObject.addProperty(property, value) }
    fun addProperty(property: String, value: Boolean): JsonObjectBuilder = apply { jsonObject.addProperty(property, value) }
    fun addProperty(property: String, value: Char): JsonObjectBuilder = apply { jsonObject.addProperty(property, value) }

    /**
     * Without a context only the four primitive kinds are accepted, and null or any other type
     * throws IllegalArgumentException; for example, "n" with listOf(1) fails.
     */
    fun <T> serializeValue(property: String, value: T): JsonObjectBuilder = apply {
        when (value) {
            is String -> jsonObject.addProperty(property, value)
            is Number -> jsonObject.addProperty(property, value)
            is Boolean -> jsonObject.addProperty(property, value)
            is Char -> jsonObject.addProperty(property, value)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * A null value matches none of the type checks and is passed to context.serialize in the else
     * branch.
     */
    fun <T : Any?> serializeValue(context: JsonSerializationContext, property: String, value: T): JsonObjectBuilder = apply {
        when (value) {
            is String -> jsonObject.addProperty(property, value)
            is Number -> jsonObject.addProperty(property, value)
            is Boolean -> jsonObject.addProperty(property, value)
            is Char -> jsonObject.addProperty(property, value)
            is Serializable<*> -> jsonObject.add(property, value.serialize(context))
            else -> jsonObject.add(property, context.serialize(value))
        }
    }


    /**
     * Returns the wrapped object itself, not a copy, so later adds through this builder still
     * change it.
     */
    fun create(): JsonObject = jsonObject

    /**
     * "key" with value inside a [jsonObject] block; the value follows serializeValue's rules.
     */
    infix fun <T> String.with(value: T): JsonObjectBuilder = serializeValue(this, value)

    fun toJson(gson: KGson): String = gson.gson.toJson(jsonObject)
}

/**
 * Builds a JsonObject from a block of "key" with value lines.
 */
fun jsonObject(block: JsonObjectBuilder.() -> Unit): JsonObject = JsonObjectBuilder().apply(block).create()
