/*
 * Single Gson-backed importer and exporter for resources. Exports are JSON with a version header
 * prepended. Imports strip any header, parse the rest into a JSON tree and decode it with the same
 * Gson. That Gson instance is built on first use and then reused. It is configured with a resource
 * map factory keyed by resource type strings, a setting factory and an explicit Queue adapter.
 */
package app.tallelor.kit.storage.io

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Playlist
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Queue
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.serialization.SettingTypeFactory

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.ResourceMapAdapterFactory
import com.google.gson.gson
import com.google.gson.reflect.TypeToken

import kotlin.reflect.KClass

object ResourceSerializer : DataImporter, DataExporter {
    private var _gson: Gson? = null
    private val gson: Gson
        get() {
            // The instance is built only while _gson is null, so this configuration runs once and
            // later reads return the cached instance.
            if (_gson == null) _gson = gson {
                registerTypeAdapterFactory(
                    ResourceMapAdapterFactory(
                        mapOf(
                            resourceTypeEntry<Mark>(),
                            resourceTypeEntry<MarkSet>(),
                            resourceTypeEntry<Playlist>(),
                            resourceTypeEntry<Project>(),
                            resourceTypeEntry<Queue>(),
                            resourceTypeEntry<Region>(),
                            resourceTypeEntry<Track>(),
                        )
                    )
                )
                registerTypeAdapterFactory(SettingTypeFactory())
                // Queue is a list; Gson's collection adapter would win over its @JsonAdapter.
                registerTypeAdapter(Queue::class.java, Queue.Adapter())
            }.gson
            return _gson!!
        }

    /**
     * Output starts with a header. For example, version 1 gives "TallelorV1;" followed by the JSON.
     */
    private const val CURRENT_VERSION = 1
    private const val VERSION_TOKEN = "TallelorV"
    private const val VERSION_DELIM = ';'

    override fun <R : Any> importByClass(json: String, type: KClass<R>): R {
        // Decodes by raw class, so generic arguments of R are unavailable. Use import_ with a
        // TypeToken for those.
        return gson.fromJson(migrateData(json), type.java)
    }

    override fun <R> import_(json: String, type: TypeToken<R>): R {
        return gson.getAdapter(type).fromJsonTree(migrateData(json))
    }

    override fun <V> export(resource: V): String {
        // Gson picks the runtime class of resource here, while the overload below uses the token's
        // declared type.
        return gson.toJson(resource).prependVersion()
    }

    override fun <V> export(resource: V, type: TypeToken<V>): String {
        return gson.toJson(resource, type.type).prependVersion()
    }

    private fun String.prependVersion(): String {
        return "$VERSION_TOKEN$CURRENT_VERSION$VERSION_DELIM$this"
    }

    /**
     * For example, "TallelorV1;{}" gives (1, "{}"). Text without the token gives version 0 and the
     * original string unchanged.
     */
    private fun String.parseVersion(): Pair<Int, String> {
        // Leading whitespace is skipped only for detecting the header. Unversioned input is
        // returned with that whitespace intact.
        val s = trimStart()
        if (!s.startsWith(VERSION_TOKEN))
            return 0 to this
        val end = s.indexOf(VERSION_DELIM)
        // Example: "TallelorV12;[1]" has its delimiter at index 11. The text after the 9-character
        // token gives version 12, and the remainder is "[1]".
        return s.substring(VERSION_TOKEN.length, end).toInt() to s.substring(end + 1)
    }

    private fun migrateData(sourceJson: String): JsonElement {
        val (version, json) = sourceJson.parseVersion()

        return JsonParser.parseString(json)
    }
}

/**
 * Builds one map entry that pairs the resource type string for T with T's class, for the adapter
 * factory above.
 */
private inline fun <reified T: Resource> resourceTypeEntry(): Pair<String, KClass<T>> {
    return Resource.resourceTypeFor(T::class) to T::class
}
