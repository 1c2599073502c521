package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.resources.AppScope

/**
 * Each access builds a new AppScope named "android".
 */
val AppScope.Companion.DEVICE: AppScope
    get() = AppScope("android")

val Tag.Companion.DEVICE_LIBRARY: Tag
    get() = Tag("device-library")
