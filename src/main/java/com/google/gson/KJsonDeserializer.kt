package com.google.gson

import java.lang.reflect.Type

/** JsonDeserializer with non-null parameters for Kotlin implementations */
interface KJsonDeserializer<T> : JsonDeserializer<T> {
    /**
     * Non-null parameter types let Kotlin implementations use these arguments without null checks.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T
}
