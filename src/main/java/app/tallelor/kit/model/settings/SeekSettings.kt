/*
 * Persists the seek lock-reinforcer switch and delay, defaulting to off and 32 ms, with step
 * constants beside them.
 */
package app.tallelor.kit.model.settings

class SeekSettings : PrefConfig() {
    companion object {
        const val SEEK_PUSHER_DEFAULT_ENABLED: Boolean = false

        const val SEEK_PUSHER_DELAY_MS: Long = 32
        const val SEEK_PUSHER_INCREASE_MS: Long = 15
        const val SEEK_PUSHER_DECREASE_MS: Long = 5
    }

    // Seek lock-reinforcer
    var seekLockReinforcerEnabled by Boolean(SEEK_PUSHER_DEFAULT_ENABLED)
    var seekLockReinforcerDelayMS by Long(SEEK_PUSHER_DELAY_MS)
}
