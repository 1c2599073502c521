/*
 * Helpers that store a category, scope or error under the shared Analytics keys via withField.
 * Java sees them as AnalyticsKt.
 */
@file:JvmName("AnalyticsKt")

package app.tallelor.kit.analytics

import app.tallelor.kit.resources.AppScope

fun Analytics.withCategory(category: String): Analytics {
    return withField(Analytics.FIELD_CATEGORY, category)
}

fun Analytics.withCategory(category: AppScope): Analytics {
    return withField(Analytics.FIELD_CATEGORY, category)
}

fun Analytics.withScope(scope: String): Analytics {
    return withField(Analytics.FIELD_SCOPE, scope)
}

fun Analytics.withScope(scope: AppScope): Analytics {
    return withField(Analytics.FIELD_SCOPE, scope)
}

fun Analytics.withError(error: Throwable): Analytics {
    // Local and anonymous classes have no canonical name, so the simple name fills in.
    val name = error::class.java.canonicalName ?: error::class.java.simpleName
    return withField(Analytics.FIELD_ERROR, name)
}
