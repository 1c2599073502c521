/*
 * Wraps a scope string as a value type that Gson writes and reads as a bare JSON string through
 * its nested adapter. Equality and hashing use only that string.
 */
package app.tallelor.kit.resources

import com.google.gson.KTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

@JsonAdapter(AppScope.Adapter::class)
class AppScope(val value: String) {
    class Adapter : KTypeAdapter<AppScope>() {
        override fun JsonWriter.serialize(value: AppScope): JsonWriter = this.value(value.value)

        override fun JsonReader.deserialize(): AppScope = AppScope(nextString())
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a subclass instance never equals an AppScope, even
        // when it holds the same value.
        if (other == null || this@AppScope::class != other::class) return false
        other as AppScope
        return this.value == other.value
    }

    companion object {
        /** An invalid scope. */
        val INVALID = AppScope("invalid")
    }
}
