/*
 * Adds a Tag for this app, built anew on each read.
 */
@file:JvmName("MainApplicationKt")

package app.tallelor

import app.tallelor.kit.messaging.Tag

val Tag.Companion.tallelorApp: Tag
    inline get() = Tag("tallelor-app")
