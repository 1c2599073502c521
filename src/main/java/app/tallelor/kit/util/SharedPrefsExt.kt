/*
 * Stores enum values in SharedPreferences under their constant name and reads them back with
 * enumValueOf.
 */
package app.tallelor.kit.util

import android.content.SharedPreferences

inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, defValue: T): T {
    return enumValueOf<T>(getString(key, defValue.name)!!)
}

inline fun <reified T : Enum<T>> SharedPreferences.tryGetEnum(key: String, defValue: T?): T? {
    // Returns null only when the key is absent and defValue is null; an unknown stored name
    // throws.
    return getString(key, defValue?.name)?.let { enumValueOf<T>(it) }
}


fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T): SharedPreferences.Editor =
    putString(key, value.name)
