package com.google.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class KTypeAdapter<T> : TypeAdapter<T>() {
    /**
     * A null reader throws NullPointerException here before the extension runs.
     */
    override fun read(reader: JsonReader?): T {
        return reader!!.deserialize()
    }

    /**
     * The writer returned by serialize is discarded, and output goes to out directly.
     */
    override fun write(out: JsonWriter?, value: T) {
        out!!.serialize(value)
    }

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null)
     * and converts it to a Java object. Returns the converted object.
     */
    abstract fun JsonReader.deserialize(): T

    /**
     * Writes one JSON value (an array, object, string, number, boolean or null)
     * for `value`. If `value` is null, this method will basically write an "optional" null value.
     */
    abstract fun JsonWriter.serialize(value: T): JsonWriter
}
