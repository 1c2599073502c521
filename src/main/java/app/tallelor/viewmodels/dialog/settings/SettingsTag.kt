/*
 * Defines Tag.Settings, which builds a new Tag("settings") on each access.
 */
@file:JvmName("SettingsViewModelKt")

package app.tallelor.viewmodels.dialog.settings

import app.tallelor.kit.messaging.Tag

val Tag.Companion.Settings: Tag
    get() = Tag("settings")
