/*
 * Hands Gson the ResourceMapAdapter for map types keyed by URID whose values are declared as a
 * wildcard bounded by Resource. It declines every other type, so Gson tries its next factory. One
 * ResourceMapAdapter, built from resourceTypes, serves every match.
 */
package com.google.gson

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass

class ResourceMapAdapterFactory(resourceTypes: Map<String, KClass<out Resource>>) : TypeAdapterFactory {
    private val adapter: ResourceMapAdapter = ResourceMapAdapter(resourceTypes)

    // get adapter is this is map of resources {URID, Resources}. The specific type of URID is the deciding factor
    // this might need updating is the Resource class changes
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!Map::class.java.isAssignableFrom(type.rawType))
            return null

         return when (val rootType = type.type) {
            is ParameterizedType -> {
                when {
                    rootType.actualTypeArguments.size != 2 -> null
                    // The key type must be exactly URID; e.g. Map<String, Resource> returns null.
                    rootType.actualTypeArguments[0] != URID::class.java -> null
                    rootType.actualTypeArguments[1] is WildcardType -> {
                        // The upper bound must be Resource itself, so a wildcard bounded by a
                        // Resource subclass, or a value type that is not a wildcard, is not
                        // matched.
                        if ((rootType.actualTypeArguments[1] as WildcardType).upperBounds.contains(object : TypeToken<Resource>() {}.type)) {
                            // The same adapter serves as serializer and deserializer, and passing
                            // this as skipPast keeps a delegate lookup from returning this
                            // factory's adapter again.
                            TreeTypeAdapter(
                                adapter,
                                adapter,
                                gson,
                                object : TypeToken<Map<URID, out Resource>>() {},
                                this,
                            ) as TypeAdapter<T>
                        } else
                            null
                    }
                    else -> null
                }
            }
            else -> {
                null
            }
        }
    }
}
