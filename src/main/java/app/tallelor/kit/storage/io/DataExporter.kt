/*
 * Contract for turning any value into a serialized string form.
 */
package app.tallelor.kit.storage.io

import com.google.gson.reflect.TypeToken

interface DataExporter {
    fun <V> export(resource: V): String
    fun <V> export(resource: V, type: TypeToken<V>): String
}
