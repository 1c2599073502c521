/*
 * Carries one native analysis result; a zero error code means success and leaves error null.
 */
package com.zallatix

/**
 * Result of [AudioAnalyser.analyse], built by the native side. [error] is set when the analysis
 * failed (code as in [OpenError], message).
 */
class AudioAnalysis(
    val bpm: Float,
    val keyIndex: Int,
    val notes: ShortArray?,
    val peakWaveform: ByteArray,
    errorCode: Int,
    errorMessage: String?,
) {
    /**
     * A nonzero code with no message is paired with an empty text.
     */
    val error: Pair<Int, String>? = if (errorCode != 0) errorCode to (errorMessage ?: "") else null
}
