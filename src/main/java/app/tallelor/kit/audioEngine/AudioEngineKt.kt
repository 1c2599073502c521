@file:JvmName("AudioEngineKt")

package app.tallelor.kit.audioEngine

import app.tallelor.kit.messaging.Tag

/** General audio-engine related messages. */
private val Tag.Companion.AudioEngine: Tag
    get() = Tag("audio-engine")

/** Messages related to the song analysis done by the audio engine. */
private val Tag.Companion.Analysis: Tag
    get() = Tag("analysis")
