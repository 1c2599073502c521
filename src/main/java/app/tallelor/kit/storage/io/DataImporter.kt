/*
 * Contract for parsing a string into a value, either by class or by TypeToken.
 */
package app.tallelor.kit.storage.io

import com.google.gson.reflect.TypeToken

import kotlin.reflect.KClass

interface DataImporter {
    fun <R : Any> importByClass(json: String, type: KClass<R>): R
    fun <R> import_(json: String, type: TypeToken<R>): R
}
