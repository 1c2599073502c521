package app.tallelor.kit.projectManager.features

import app.tallelor.kit.messaging.Tag

/**
 * The getter builds a new Tag("markup") on every access.
 */
val Tag.Companion.Markup: Tag
    get() = Tag("markup")
