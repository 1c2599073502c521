/*
 * Calling initialize again is harmless, as System.loadLibrary ignores a library that is already
 * loaded.
 */
package com.zallatix

/**
 * Makes the native audio library ready before any player or analysis is made.
 */
object ZallatixConfig {
    fun initialize() = System.loadLibrary("TallelorZallatixAdaptor")
}
