@file:JvmName("AudioEngineKt")

package app.tallelor.kit.audioEngine

import app.tallelor.kit.messaging.Tag

/** General audio-engine related messages. */
val Tag.Companion.AudioEngine: Tag
    get() = Tag("audio-engine")

/** Messages related to the song analysis done by the audio engine. */
val Tag.Companion.Analysis: Tag
    get() = Tag("analysis")
