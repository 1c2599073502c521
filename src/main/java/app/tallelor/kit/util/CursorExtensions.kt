/*
 * Reads typed values from an Android Cursor by column name and walks its rows. Both getters choose
 * the Cursor getter from the reified type R and throw ClassNotFoundException for any other type.
 * forEach moves the cursor itself, so its position has changed once it returns.
 */
package app.tallelor.kit.util

import android.database.Cursor

@Suppress("NOTHING_TO_INLINE")
inline operator fun <reified R>Cursor.get(columnName: String): R {
    return when (R::class) {
        String::class -> this.getString(this.getColumnIndex(columnName)) as R
        Double::class -> this.getDouble(this.getColumnIndex(columnName)) as R
        Float::class -> this.getFloat(this.getColumnIndex(columnName)) as R
        Int::class -> this.getInt(this.getColumnIndex(columnName)) as R
        Long::class -> this.getLong(this.getColumnIndex(columnName)) as R
        Short::class -> this.getShort(this.getColumnIndex(columnName)) as R
        else -> throw ClassNotFoundException(R::class.java.canonicalName)
    }
}

/**
 * The named column of the current row as R, or null when the cursor has no such column or the
 * value is null.
 */
inline fun <reified R> Cursor.getColumn(columnName: String): R? {
    val index = getColumnIndex(columnName)
    // isNull is checked first so that a SQL NULL gives null instead of whatever the typed getter
    // returns for it.
    if (index < 0 || isNull(index)) return null
    return when (R::class) {
        String::class -> getString(index) as R
        Double::class -> getDouble(index) as R
        Float::class -> getFloat(index) as R
        Int::class -> getInt(index) as R
        Long::class -> getLong(index) as R
        Short::class -> getShort(index) as R
        else -> throw ClassNotFoundException(R::class.java.canonicalName)
    }
}

inline fun Cursor.forEach(block: Cursor.() -> Unit) {
    // An empty cursor returns before any move.
    if (count == 0) return
    if (moveToFirst()) {
        do {
            // The block runs with the cursor on each row in turn, from first to last; moving it
            // inside the block changes where iteration continues.
            block()
        } while (moveToNext())
    }
}
