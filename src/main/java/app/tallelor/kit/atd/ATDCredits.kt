/*
 * Credit counts per kid; remaining is clamped, so overuse reads zero.
 */
package app.tallelor.kit.atd

import kotlin.math.max

data class ATDCredits(
    val kid: String,
    val total: Int,
    val used: Int,
) {
    val remaining: Int get() = max(0, total - used)
}
