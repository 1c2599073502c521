/*
 * Two display modes, full library or filtered, selected by callers elsewhere.
 */
package app.tallelor.adapters.streaming

enum class DisplayMode {
    FULL_LIBRARY,
    FILTERED,
}
