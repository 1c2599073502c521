/*
 * Adds the APPLE_MUSIC scope, built anew with the key apple_music on each read.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.AppScope

val AppScope.Companion.APPLE_MUSIC: AppScope get() = AppScope("apple_music")
