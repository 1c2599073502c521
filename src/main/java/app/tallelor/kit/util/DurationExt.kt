/*
 * True only when the Duration is strictly above zero.
 */
package app.tallelor.kit.util

import java.time.Duration

@Suppress("NOTHING_TO_INLINE")
inline fun Duration.isPositive(): Boolean = !isNegative && !isZero
