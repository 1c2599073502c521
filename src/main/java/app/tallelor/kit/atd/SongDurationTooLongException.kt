/*
 * Rejects a song that runs longer than the allowed maximum, keeping both durations for callers.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time

class SongDurationTooLongException(val duration: Time, val maxDuration: Time) : RuntimeException("Song duration ($duration) is too long. Cannot be longer than $maxDuration")
