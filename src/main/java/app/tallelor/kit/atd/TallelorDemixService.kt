package app.tallelor.kit.atd

import app.tallelor.kit.messaging.Tag

/**
 * A getter, so every access builds a new Tag.
 */
internal val Tag.Companion.ATD get() = Tag("tallelor-demix")
