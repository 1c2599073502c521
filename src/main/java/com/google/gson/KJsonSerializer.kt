package com.google.gson

import java.lang.reflect.Type

/** JsonSerializer with non-null parameters for Kotlin implementations */
interface KJsonSerializer<T> : JsonSerializer<T> {
    /**
     * Non-null types spare Kotlin implementations null checks on these parameters.
     */
    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement
}
