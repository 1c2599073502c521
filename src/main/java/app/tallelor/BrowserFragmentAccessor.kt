package app.tallelor

import app.tallelor.fragments.BrowserFragment

/**
 * Gets and sets the [BrowserFragment] of a [MainActivity].
 */
private class BrowserFragmentAccessor(private val receiver: MainActivity) {
    /**
     * The no-argument call reads the fragment; the one-argument call replaces it.
     */
    operator fun invoke(): BrowserFragment = receiver.browserFragment
    operator fun invoke(value: BrowserFragment) {
        receiver.browserFragment = value
    }
}
