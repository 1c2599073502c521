/*
 * Adds an apple-music message tag for Apple Music log entries.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.messaging.Tag

internal val Tag.Companion.appleMusic get() = Tag("apple-music")
