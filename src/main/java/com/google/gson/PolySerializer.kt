/*
 * Writes a PolyWrap so its concrete class travels with the JSON, and reads it back into that
 * class. serialize turns the value into a tree, through the class's @JsonAdapter TypeAdapter when
 * it has one or else through Gson's context, then tags it: objects gain a TYPE_KEY property, and
 * primitives are nested under their Kotlin class name. deserialize reverses either form, and
 * loadClass resolves the stored name and checks it against the wrapper's type argument.
 */
package com.google.gson

import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

// used to be able to serialise polymorphic objects in same collection even when structure of classes differ
// note: must use on explicitly typed collection
@Deprecated("We now use URID for determining serialization type")
class PolySerializer<T : Any>(private val classForName: ((String) -> Class<*>?)? = null)
    : JsonSerializer<PolyWrap<T>>, JsonDeserializer<PolyWrap<T>> {

    private fun getTypeAdapter(clazz: Class<T>): TypeAdapter<T>? {
        val adapterAnn = clazz.getAnnotation(JsonAdapter::class.java)
        val adapter = adapterAnn?.value?.createInstance()
        return adapter as? TypeAdapter<T>;
    }

    /**
     * Lookup order is the caller's hook, then Kotlin type names, then Class.forName without
     * initialising the class. For a PolyWrap<Animal> target, the class must be Animal or a
     * subtype; a raw type skips the check.
     */
    private fun loadClass(clazzName: String, typeOfT: Type): Class<T> {
        val value = classForName?.invoke(clazzName)
            ?: KOTLIN_TYPES.firstOrNull { it.qualifiedName == clazzName }?.javaObjectType
            ?: Class.forName(clazzName, false, PolySerializer::class.java.classLoader)
        val bound = (typeOfT as? ParameterizedType)?.actualTypeArguments?.firstOrNull()?.let { TypeToken.get(it).rawType }
        if (bound != null && !bound.isAssignableFrom(value)) {
            throw JsonParseException("Type '$clazzName' is not assignable to '${bound.name}'")
        }
        return value as Class<T>
    }

    override fun serialize(src: PolyWrap<T>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // PolySerializer does not support arrays/lists as value
        val output = when (src.value) {
            null -> JsonNull.INSTANCE
            else -> {
                val typeAdapter = getTypeAdapter(src.clazz)
                typeAdapter?.toJsonTree(src.value) ?: context.serialize(src.value, src.clazz)
            }
        }!!

        if (output.isJsonArray) {
            throw IllegalStateException("PolyWrap does not support wrapping arrays/lists")
        }

        // Wrap non primitive types with object including type under TYPE_KEY
        // NOTE: Primitives are wrapped with object keyed on their type name
        return when {
            // E.g. a boxed 5 has class Integer, whose Kotlin name is kotlin.Int, so it is written
            // as {"kotlin.Int": 5}; KOTLIN_TYPES lets loadClass read that name back.
            output.isJsonPrimitive -> {
                val obj = JsonObject()
                obj.add(src.clazz.kotlin.qualifiedName!!, output)
                obj
            }
            output.isJsonObject -> {
                with (output.asJsonObject) {
                    addProperty(TYPE_KEY, src.clazz.kotlin.qualifiedName!!);
                    this
                }
            }
            else -> JsonObject().apply {
                // Reached for a null value (JsonNull), giving an object that holds only the type
                // tag.
                addProperty(TYPE_KEY, src.clazz.kotlin.qualifiedName!!)
            }
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PolyWrap<T> {
        if (!json.isJsonObject) {
            throw IllegalStateException("Poly objects are JsonObject types only")
        }

        val jsonObj = json.asJsonObject
        val keys = jsonObj.keySet()
        if (keys.contains(TYPE_KEY)) {
            // remove also strips the tag from the caller's tree, so the class sees only its own
            // fields.
            val clazzName = jsonObj.remove(TYPE_KEY).asString
            return when (val value = loadClass(clazzName, typeOfT)) {
                else -> {
                    val typeAdapter = getTypeAdapter(value)
                    PolyWrap(value, if (typeAdapter != null) typeAdapter.fromJsonTree(json) else context.deserialize(json, value))
                }
            }
        }

        // Without a tag, any object with exactly one key is read as the primitive form, taking the
        // key as the class name.
        if (keys.size == 1) {
            val clazzName = keys.first()!!
            val data = jsonObj.get(clazzName)
            return when (val value = loadClass(clazzName, typeOfT)) {
                else -> {
                    val typeAdapter = getTypeAdapter(value)
                    PolyWrap(value, if (typeAdapter != null) typeAdapter.fromJsonTree(data) else context.deserialize(data, value))
                }
            }
        }

        throw IllegalStateException("Poly jsonObject missing TYPE_KEY must have 1 value only")
    }

    companion object {
        /**
         * E.g. the Java name kotlin.reflect.KClass becomes __kotlin_reflect_kclass;
         * ResourceMapAdapter strips this key too.
         */
        val TYPE_KEY:String = "__${KClass::class.java.name.replace(".", "_").lowercase(Locale.getDefault())}"

        // Primitives are written under Kotlin names such as "kotlin.String", which Class.forName
        // cannot load.
        private val KOTLIN_TYPES = listOf(String::class, Boolean::class, Char::class, Byte::class, Short::class,
            Int::class, Long::class, Float::class, Double::class)
    }
}
