/*
 * Adds "analysis" and "audio-engine" tags to Tag's companion object.
 */
@file:JvmName("BaseAudioEngineKt")

package app.tallelor.kit.audioEngine

import app.tallelor.kit.messaging.Tag

val Tag.Companion.Analysis: Tag
    get() = Tag("analysis")

val Tag.Companion.AudioEngine: Tag
    get() = Tag("audio-engine")
