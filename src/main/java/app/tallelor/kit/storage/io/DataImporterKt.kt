/*
 * Reified helpers over DataImporter that build the class or TypeToken for the caller. Deprecated
 * variants read PolyWrap entries and unwrap their values.
 */
package app.tallelor.kit.storage.io

import com.google.gson.PolyWrap
import com.google.gson.reflect.TypeToken

inline fun <reified R : Any> DataImporter.import_(json: String): R {
    return importByClass(json, R::class)
}

inline fun <reified R> DataImporter.importGeneric(json: String): R {
    // The anonymous TypeToken subclass keeps R's full generic type, which a plain class reference
    // would lose to erasure.
    return import_(json, object : TypeToken<R>() {})
}

inline fun <reified R> DataImporter.importList(json: String): List<R> {
    return import_(json, object : TypeToken<List<R>>() {})
}

inline fun <reified K, reified R> DataImporter.importMap(json: String): Map<K, R> {
    return import_(json, object : TypeToken<Map<K, R>>() {})
}

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("import(json)")
)
inline fun <reified R> DataImporter.importPoly(json: String): R? {
    return importByClass(json, PolyWrap::class)?.value as R?
}

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("importList(json)")
)
inline fun <reified R> DataImporter.importListPoly(json: String): List<R>? {
    // Entries whose wrapped value is null are dropped, so the list can be shorter than the JSON
    // array.
    return import_(json, object : TypeToken<List<PolyWrap<R>>>() {})?.mapNotNull {
        it.value
    }
}

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("importMap(json)")
)
inline fun <reified K, reified R> DataImporter.importMapPoly(json: String): Map<K, R>? {
    // A key whose wrapped value is null is left out of the resulting map.
    return import_(json, object : TypeToken<Map<K, PolyWrap<R>>>() {})?.mapNotNull { (k, v) ->
        v.value?.let {  k to it }
    }?.toMap()
}
