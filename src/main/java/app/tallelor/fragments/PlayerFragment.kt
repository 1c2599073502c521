package app.tallelor.fragments

import app.tallelor.kit.messaging.Tag

/**
 * Messaging tag for the player; each read builds a new Tag.
 */
inline val Tag.Companion.player get() = Tag("player")
