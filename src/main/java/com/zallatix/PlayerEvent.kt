/*
 * Turns native event codes into events; fromCode maps any unlisted code, such as 9, to None rather
 * than null.
 */
package com.zallatix

/**
 * Player events by the code the native player reports; EOF and DurationChanged are raised by
 * [AdvancedAudioPlayer.pollEvents] itself.
 */
enum class PlayerEvent(val code: Int) {
    None(0),
    Opened(1),
    OpenFailed(2),
    EOF(3),
    DurationChanged(4);

    companion object {
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: None
    }
}
