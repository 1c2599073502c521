/*
 * Adds a "pseudo" scope to AppScope, which is built anew on each access.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.AppScope

val AppScope.Companion.PSEUDO: AppScope
    get() = AppScope("pseudo")
