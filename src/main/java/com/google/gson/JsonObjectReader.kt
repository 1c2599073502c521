/*
 * Reads named members from a wrapped JsonObject, converts each to the requested type and hands it
 * to a caller-supplied callback, then returns the same reader so that reads can be chained. Each
 * typed getter looks up the member by name, converts it with the matching JsonElement accessor and
 * passes the result to the callback. The generic get chooses one of those getters from a Class.
 * For a Serializable type with a context, it instead builds a new instance and lets that instance
 * deserialize the member. The only state is the wrapped object, so the calls can come in any
 * order.
 */
package com.google.gson

import java.math.BigDecimal
import java.math.BigInteger

import kotlin.TypeCastException
import kotlin.reflect.full.isSubclassOf

/**
 * A convenience wrapper for easy JsonObject reading when deserializing.
 */
internal class JsonObjectReader(val jsonObject: JsonObject) {
    /**
     * The lookup and conversion run before block is called, so if the conversion throws, the
     * callback never runs and no reader is returned.
     */
    fun getBoolean(memberName: String, block: (Boolean) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asBoolean); return this
    }

    /**
     * Any Number subclass that get does not match to a more specific getter ends up here.
     */
    fun getNumber(memberName: String, block: (Number) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asNumber); return this
    }

    fun getString(memberName: String, block: (String) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asString); return this
    }

    fun getDouble(memberName: String, block: (Double) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asDouble); return this
    }

    fun getFloat(memberName: String, block: (Float) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asFloat); return this
    }

    fun getLong(memberName: String, block: (Long) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asLong); return this
    }

    fun getInt(memberName: String, block: (Int) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asInt); return this
    }

    fun getByte(memberName: String, block: (Byte) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asByte); return this
    }

    /**
     * Converts with asCharacter, because the accessor is not named asChar.
     */
    fun getChar(memberName: String, block: (Char) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asCharacter); return this
    }

    fun getBigDecimal(memberName: String, block: (BigDecimal) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asBigDecimal); return this
    }

    fun getBigInteger(memberName: String, block: (BigInteger) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asBigInteger); return this
    }

    fun getShort(memberName: String, block: (Short) -> Unit): JsonObjectReader {
        block(jsonObject[memberName].asShort); return this
    }

    /**
     * Provide a type and get a JsonElement reader for that element
     */
    inline fun <reified T> get(memberName: String, context: JsonDeserializationContext? = null, noinline block: (T) -> Unit) = get(T::class.java, memberName, context, block)

    /**
     * The function-type casts below are unchecked and erased at runtime. A mismatch therefore
     * shows up only inside block, not at the cast. A Serializable class with a null context skips
     * its branch and reaches the TypeCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<*>, memberName: String, context: JsonDeserializationContext? = null, block: (T) -> Unit): JsonObjectReader {
        // Branches are tried in order and the first match wins, so the specific numeric types come
        // before Number, which takes any other Number type.
        when {
            clazz.kotlin.isSubclassOf(Boolean::class)    -> getBoolean(memberName, block as (Boolean) -> Unit)
            clazz.kotlin.isSubclassOf(String::class)     -> getString(memberName, block as (String) -> Unit)
            clazz.kotlin.isSubclassOf(Double::class)     -> getDouble(memberName, block as (Double) -> Unit)
            clazz.kotlin.isSubclassOf(Float::class)      -> getFloat(memberName, block as (Float) -> Unit)
            clazz.kotlin.isSubclassOf(Long::class)       -> getLong(memberName, block as (Long) -> Unit)
            // For example, get<Int>("count") { … } fails every branch above this one, so getInt is
            // called with the block cast to take an Int.
            clazz.kotlin.isSubclassOf(Int::class)        -> getInt(memberName, block as (Int) -> Unit)
            clazz.kotlin.isSubclassOf(Byte::class)       -> getByte(memberName, block as (Byte) -> Unit)
            clazz.kotlin.isSubclassOf(Char::class)       -> getChar(memberName, block as (Char) -> Unit)
            clazz.kotlin.isSubclassOf(BigDecimal::class) -> getBigDecimal(memberName, block as (BigDecimal) -> Unit)
            clazz.kotlin.isSubclassOf(BigInteger::class) -> getBigInteger(memberName, block as (BigInteger) -> Unit)
            clazz.kotlin.isSubclassOf(Short::class)      -> getShort(memberName, block as (Short) -> Unit)
            // A Number subclass that is not listed above, such as AtomicInteger, matches here and
            // receives the raw Number.
            clazz.kotlin.isSubclassOf(Number::class)     -> getNumber(memberName, block as (Number) -> Unit)
            // Assume Serializable below
            clazz.kotlin.isSubclassOf(Serializable::class) && context != null -> {
                // Class.newInstance needs an accessible no-arg constructor and throws if there is
                // none. The instance is used only to call deserialize.
                val newInstance = clazz.newInstance() as Serializable<*>
                // The callback receives what deserialize returns, not the new instance,
                // unchecked-cast to T.
                block(newInstance.deserialize(jsonObject[memberName], context) as T)
            }
            else -> throw TypeCastException("JsonObject member is of an unknown type. Manual deserialization required.")
        }
        // Every branch that does not throw reaches this line, so the Serializable path can be
        // chained like the typed getters.
        return this
    }
}
