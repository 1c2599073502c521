/*
 * Unchecked exception with a fixed message saying the activity is unavailable.
 */
package app.tallelor.libraries

class ContextNotAvailableException: RuntimeException("Activity no longer available")
