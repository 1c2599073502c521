/*
 * Resolves string resources by id, with optional format arguments, string arrays and plural forms
 * chosen by quantity.
 */
package app.tallelor.kit.interfaces

/**
 * Looks up translated strings by resource id.
 */
interface TranslatorInterface {
    fun getString(resId: Int): String
    fun getString(resId: Int, vararg formatArgs: Any?): String
    fun getStringArray(resId: Int): Array<String>
    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String
}
