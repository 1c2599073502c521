package app.tallelor.kit.conductor

import app.tallelor.kit.messaging.Tag

/**
 * [Tag] identifying the conductor.
 */
val Tag.Companion.conductor: Tag
  get() {
    // The getter builds a new Tag on every read of this property.
    return Tag("conductor")
  }
