/*
 * A type that writes itself to a JsonElement and reads a T back through Gson's contexts.
 */
package com.google.gson

interface Serializable<T> {
    fun serialize(context: JsonSerializationContext): JsonElement
    fun deserialize(value: JsonElement, context: JsonDeserializationContext): T
}
