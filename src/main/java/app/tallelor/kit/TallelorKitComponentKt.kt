/*
 * Adds a "tallelor-kit" Tag, built anew on each read.
 */
@file:JvmName("TallelorKitComponentKt")

package app.tallelor.kit

import app.tallelor.kit.messaging.Tag

val Tag.Companion.tallelorKit get() = Tag("tallelor-kit")
