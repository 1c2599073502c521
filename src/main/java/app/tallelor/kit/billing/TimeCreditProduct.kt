/*
 * Declares a purchase that grants credit for a length of time.
 */
package app.tallelor.kit.billing

import kotlin.time.Duration

/**
 * Implements 'time' credits.
 */
interface TimeCreditProduct : Purchase {
    val duration: Duration
}
