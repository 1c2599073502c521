/*
 * Parses a decimal string, multiplies it by 1000 and rounds the product to a Long, so "1.2345"
 * becomes Time(1235).
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.audioEngine.Time
import kotlin.math.roundToLong

internal fun loadTrackParser(it: String): Time =
    Time(it.toDouble().let { (it * 1000).roundToLong() })
