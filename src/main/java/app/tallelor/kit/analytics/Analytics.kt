/*
 * Declares a chainable analytics sink whose mutators return an Analytics, so calls can be strung
 * together. Each typed withField overload converts its value and forwards it until it reaches the
 * abstract String version that implementations supply.
 */
package app.tallelor.kit.analytics

import app.tallelor.kit.resources.AppScope
import java.util.Date

interface Analytics {
    fun initialize()

    fun clear(): Analytics
    fun trackEvent(name: String): Analytics
    fun withField(key: String, value: String): Analytics
    fun deleteField(key: String): Analytics

    fun withField(key: String, value: Boolean) =
        withField(key, value.toString())

    fun withField(key: String, value: Date) =
        withField(key, value.toString())

    /**
     * Widening to Double first means 0.1f is sent as the double's text, 0.10000000149011612.
     */
    fun withField(key: String, value: Float) =
        withField(key, value.toDouble())

    fun withField(key: String, value: Double) =
        withField(key, value.toString())

    fun withField(key: String, value: Int) =
        withField(key, value.toLong())

    fun withField(key: String, value: Long) =
        withField(key, value.toString())

    fun withField(key: String, value: AppScope) =
        withField(key, value.value)

    companion object {
        const val FIELD_CATEGORY = "category"
        const val FIELD_SCOPE = "scope"
        const val FIELD_ERROR = "error"
    }
}
