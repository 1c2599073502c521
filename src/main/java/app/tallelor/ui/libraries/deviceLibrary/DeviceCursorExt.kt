/*
 * Cursor helpers that read a column by name and return null, or a given default, instead of
 * failing on a missing column or an SQL NULL.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.database.Cursor

import app.tallelor.kit.util.get

/**
 * The column's value, or null when the cursor has no such column or the value is null.
 */
inline fun <reified T> Cursor.getColumnValueAsType(columnName: String): T? {
    val index = getColumnIndex(columnName)
    // A missing column gives index -1. Both that case and NULL return null here, so get is only
    // reached for a real value.
    if (index < 0 || isNull(index)) return null
    return get<T>(columnName)
}

fun Cursor.getStringColumn(columnName: String): String? = getColumnValueAsType<String>(columnName)

/**
 * The default also covers a missing column, not only a NULL value.
 */
fun Cursor.getStringColumn(columnName: String, default: String): String = getStringColumn(columnName) ?: default
