/*
 * Deprecated exporters that pass each value, together with its runtime class, inside a PolyWrap to
 * the receiver's export.
 */
package app.tallelor.kit.storage.io

import com.google.gson.PolyWrap

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("export(resource)")
)
fun <V : Any> DataExporter.exportPoly(resource: V): String {
    return export(PolyWrap(resource::class.java, resource))
}

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("export(resources)")
)
inline fun <reified V> DataExporter.exportPoly(resources: List<V>): String {
    // A null element has no runtime class, so the reified element type V is used in its place.
    return export(resources.map { PolyWrap(it?.javaClass ?: V::class.java, it) })
}

@Deprecated(
    message = "We now use URID for determining serialization type",
    replaceWith = ReplaceWith("export(resources)")
)
inline fun <K, reified V> DataExporter.exportPoly(resources: Map<K, V>): String {
    // Null map values get the same fallback to V, and keys pass through unchanged.
    return export(resources.mapValues { (_, v) -> PolyWrap(v?.javaClass ?: V::class.java, v) })
}
