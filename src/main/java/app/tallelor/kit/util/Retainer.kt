/*
 * Counts retains per key in an observable map. The first callback runs when a key goes from 0 to
 * 1, and the second runs whenever a release leaves it at 0.
 */
package app.tallelor.kit.util

import kotlin.math.max

class Retainer(
    private val onFirstRetainBlock: (String) -> Unit,
    private val onFinalReleaseBlock: (String) -> Unit,
) {
    private val mutableRxMap: RxMutableMap<String, Int> = rxMutableMapOf()

    fun retainCount(key: String): Int {
        return mutableRxMap[key] ?: 0
    }

    fun retain(key: String) {
        val count = retainCount(key) + 1
        mutableRxMap[key] = count
        if (count == 1) {
            onFirstRetainBlock(key)
        }
    }

    fun release(key: String) {
        // Clamped at zero, so releasing an unretained key stores 0 and still calls the
        // final-release callback.
        val count = max(0, retainCount(key) - 1)
        mutableRxMap[key] = count
        if (count == 0) {
            onFinalReleaseBlock(key)
        }
    }
}
