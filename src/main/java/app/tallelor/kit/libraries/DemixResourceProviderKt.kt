/*
 * Adds the demix scope and a messaging tag, each created anew whenever it is read.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.resources.AppScope

val AppScope.Companion.DEMIX: AppScope get() = AppScope("demix")
val Tag.Companion.DEMIX_LIBRARY: Tag get() = Tag("demix-resource-provider")
