/*
 * Adds tallelorUI to Tag's companion: a Tag named "tallelor-ui", built anew on each read.
 */
@file:JvmName("TallelorUiComponentKt")

package app.tallelor.ui

import app.tallelor.kit.messaging.Tag

val Tag.Companion.tallelorUI get() = Tag("tallelor-ui")
