/*
 * Extension property that builds a new Tag named zallatix on every read.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.messaging.Tag

val Tag.Companion.Zallatix: Tag get() = Tag("zallatix")
