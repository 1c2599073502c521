package app.tallelor.kit.libraries

import app.tallelor.kit.resources.AppScope

/**
 * Builds a new AppScope named "tallelor" on every access.
 */
val AppScope.Companion.TALLELOR get() = AppScope("tallelor")
