/*
 * Runtime error raised when the weakly held activity has been collected.
 */
package app.tallelor.ui.storage

class ActivityNotAvailableException(): RuntimeException("Activity no longer available")
