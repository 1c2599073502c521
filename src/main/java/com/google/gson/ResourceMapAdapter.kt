/*
 * Converts a map of resources keyed by URID to and from one JSON object keyed by each URID's
 * string form. The URID's type string picks the resource class from resourceTypes. That class's
 * @JsonAdapter TypeAdapter is used when it has one; otherwise Gson's context does the work.
 */
package com.google.gson

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

class ResourceMapAdapter(private val resourceTypes: Map<String, KClass<out Resource>>)
    : JsonSerializer<Map<URID, Resource>>, JsonDeserializer<Map<URID, Resource>> {

    private fun getTypeAdapter(clazz: Class<out Resource>): TypeAdapter<Resource>? {
        val adapterAnn = clazz.getAnnotation(JsonAdapter::class.java)
        val adapter = adapterAnn?.value?.createInstance()
        return adapter as? TypeAdapter<Resource>;
    }

    override fun serialize(
        src: Map<URID, Resource>?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {

        if (src == null)
            return JsonNull.INSTANCE

        val builder = JsonObjectBuilder()
        src.forEach { entry ->
            resourceTypes[entry.key.type]?.also { clazz ->
                val typeAdapter = getTypeAdapter(clazz.java)
                // The adapter comes from the registered class, but the context fallback uses the
                // value's runtime class.
                val v = typeAdapter?.toJsonTree(entry.value) ?: context.serialize(entry.value, entry.value::class.java)
                // Keys are written with toString, and deserialize reads them back with URID.parse.
                builder.add(entry.key.toString(), v)
            } ?: throw JsonParseException("Unknown resource type '${entry.key.type}'")
        }
        return builder.jsonObject;
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<URID, Resource>? {
        if (json.isJsonNull)
            return null

        if (!json.isJsonObject) {
            throw IllegalStateException("Resource objects are JsonObject types only")
        }

        // mutableMapOf keeps insertion order, so entries come back in JSON order.
        val result = mutableMapOf<URID, Resource>()
        with (json.asJsonObject) {
            entrySet().forEach {
                // Entries whose value is not a JSON object are skipped, not rejected.
                if (it.value.isJsonObject) {
                    // clear any TypeKey that exists since we use URID for type
                    if (it.value.asJsonObject.has(PolySerializer.TYPE_KEY)) {
                        // Removes the tag from the caller's tree, since the class comes from the
                        // URID.
                        it.value.asJsonObject.remove(PolySerializer.TYPE_KEY)
                    }

                    val urid = URID.parse(it.key)
                    resourceTypes[urid.type]?.also { clazz ->
                        val typeAdapter = getTypeAdapter(clazz.java)
                        val resource: Resource = if (typeAdapter != null) typeAdapter.fromJsonTree(it.value) else context.deserialize(it.value, clazz.java)
                        result[urid] = resource
                    } ?: throw JsonParseException("Unknown resource type '${urid.type}'")
                }
            }
        }

        return result
    }
}
